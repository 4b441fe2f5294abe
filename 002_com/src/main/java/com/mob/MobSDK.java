/*
 * Holds the application context from init; getContext returns null until init has run.
 */
package com.mob;

import android.content.Context;

public class MobSDK {
	private static Context context;

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}
}
