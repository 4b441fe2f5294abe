/*
 * Logs a throwable's stack trace at debug level under one fixed tag, through a single shared
 * instance.
 */
package cn.sharesdk.framework.utils;

import android.util.Log;

public class SSDKLog {
	private static final String TAG = "SSDKLog";
	private static final SSDKLog INSTANCE = new SSDKLog();

	public static SSDKLog getInstance() {
		return INSTANCE;
	}

	public void d(Throwable t) {
		Log.d(TAG, Log.getStackTraceString(t));
	}
}
