package com.mellerel.bcore.platform.internal.common.screenutil;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public class NotchScreenManager {
	private static final NotchScreenManager INSTANCE = new NotchScreenManager();

	public static NotchScreenManager getInstance() {
		return INSTANCE;
	}

	/** Lets the activity's window lay out into the display cutout, where Android has cutouts. */
	public void setDisplayInNotch(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			activity.getWindow().setAttributes(lp);
		}
	}
}
