/*
 * Shows one asset image as a screen-sized overlay window on top of an activity and removes it two
 * seconds later. A single shared instance keeps the window manager, the current overlay and one
 * Handler in fields. Each new show call first detaches any overlay still attached and cancels the
 * earlier removal timer before building its own. The screen size read in show is cached for
 * getLayoutParams, which must run after it. A separate helper adjusts a window's attributes
 * through a class loaded by name with reflection.
 */
package com.mellerel.bcore.platform.internal.common.splash;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mellerel.bcore.platform.internal.common.tools.LayoutUtils;
import com.elvano.android.framework.util.LogUtils;
import com.elvano.bcore.base.BCoreLog;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class SplashV23Manager {
	private static SplashV23Manager instance;

	private int mLayoutWidth = 0;

	private int mLayoutHeight = 0;

	private WindowManager mWm = null;

	private RelativeLayout extView = null;

	private SplashV23Manager() {
	}

	/**
	 * Creates the instance on the first call and returns that same one on every later call.
	 */
	public static SplashV23Manager getInstance() {
		if (null == instance) {
			instance = new SplashV23Manager();
		}
		return instance;
	}

	public void show(final Activity act,String fileName) {
		if(act == null){
			return;
		}
		if (null != mWm && null != extView && null != extView.getParent()) {
			mWm.removeView(extView);
		}
		mLayoutWidth = LayoutUtils.getScreenWidth(act);
		mLayoutHeight = LayoutUtils.getScreenHeight(act);
		Log.e("======", "mLayoutWidth:"+ mLayoutWidth + "mLayoutHeight:"+mLayoutHeight);
		mWm = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
		extView = null;
		// The Handler binds to the looper of the thread that first calls show, and all later
		// removal timers run there.
		if (mHandler == null) {
			mHandler = new Handler();
		}
		mHandler.removeCallbacksAndMessages(null);
		Drawable drawable = null;
		try (InputStream in = act.getAssets().open(fileName)) {
			drawable = Drawable.createFromResourceStream(act.getResources(), null, in, fileName);
		} catch (IOException e) {
			BCoreLog.d("FileNotFoundException: sdk_logo.png");
		}

		// A missing or undecodable image ends the call with no overlay, and any earlier overlay
		// has already been removed above.
		if (drawable == null) {
			BCoreLog.d("showLogo: the splash screen image does not exist");
			return;
		}

		extView = new RelativeLayout(act);
		ImageView logo = new ImageView(act);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mLayoutWidth, mLayoutHeight);
		logo.setLayoutParams(lp);
		logo.setImageDrawable(drawable);
		logo.setScaleType(ImageView.ScaleType.CENTER_CROP);

		extView.addView(logo);
		extView.setMinimumWidth(mLayoutWidth);

		final WindowManager.LayoutParams params = getLayoutParams();

		try {
			LogUtils.i("show tips");
			// If adding the window throws, the exception is printed and no removal timer is
			// posted.
			mWm.addView(extView, params);
			// Remove the splash overlay after 2 seconds
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Each show cancels the earlier call's timer, so the field holds the view that
					// this timer was posted for.
					if (null != mWm && null != extView && null != extView.getParent()) {
						try {
							mWm.removeViewImmediate(extView);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					extView = null;
				}
			}, 2000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private WindowManager.LayoutParams getLayoutParams() {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = mLayoutWidth;
		params.height = mLayoutHeight;
		params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
		params.format = PixelFormat.RGBA_8888;
		// NOT_FOCUSABLE and NOT_TOUCH_MODAL leave key input, and touches outside the overlay, to
		// the windows behind it. KEEP_SCREEN_ON holds the display awake while the overlay is
		// shown, and LAYOUT_NO_LIMITS lets it extend past the screen edges.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		return params;
	}

	private Handler mHandler;

	public void setWindowLayoutBlockNotch(Window window) {
		if (window != null) {
			WindowManager.LayoutParams lp = window.getAttributes();
			try {
				// The class is looked up by name, and any failure to find it, construct it or
				// invoke the method is only logged.
				Class<?> layoutParmExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
				Constructor<?> con = layoutParmExCls.getConstructor(WindowManager.LayoutParams.class);
				Object layoutParmExObj = con.newInstance(lp);
				Method method = layoutParmExCls.getMethod("clearHwFlags", int.class);
				method.invoke(layoutParmExObj, 0x00010000);

			} catch (Exception e) {
				Log.e("ContentValues", e.getMessage());
			}
		}
	}
}
