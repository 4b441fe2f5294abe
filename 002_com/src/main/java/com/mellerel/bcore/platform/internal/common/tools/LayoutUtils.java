package com.mellerel.bcore.platform.internal.common.tools;

import android.content.Context;

public class LayoutUtils {

	/** The screen's width in pixels. */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** The screen's height in pixels. */
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
