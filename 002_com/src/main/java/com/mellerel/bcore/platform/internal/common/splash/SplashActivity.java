/*
 * Shows a full-screen sequence of splash images from the app's assets, then closes itself and
 * starts the game activity. A runnable built in the constructor loads one image per run and sets
 * it as the background of an ImageView created in onCreate. It then re-posts itself on a Handler
 * that onResume creates and first posts to. Any call to finish, whether from the runnable or
 * elsewhere, also launches the game activity and drops pending runs of the loop.
 */
package com.mellerel.bcore.platform.internal.common.splash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.mellerel.bcore.platform.internal.common.screenutil.NotchScreenManager;
import com.elvano.bcore.base.BCoreLog;

import java.io.IOException;
import java.io.InputStream;

public class SplashActivity extends Activity {
	private NotchScreenManager notchScreenManager;
	private ImageView contentView;
	private Handler mHandler;
	private Runnable runnable;
	private String fileName = "";
	/**
	 * Guards onResume so the handler and the image loop start only once, even if the activity is
	 * resumed again later.
	 */
	private boolean isfirst = true;
	/**
	 * Index of the next image: 0 maps to sdk_logo.png and any other n to "sdk_logo" + n + ".png",
	 * for example 3 to sdk_logo3.png.
	 */
	private int count = 0;

	public static void showClass(final Activity act, final String logoUrl) {
		Intent intent = new Intent(act, SplashActivity.class);
		intent.putExtra("logoUrl", logoUrl);
		act.startActivity(intent);
	}

	public static void showClass(final Activity act) {
		Intent intent = new Intent(act, SplashActivity.class);
		act.startActivity(intent);
	}

	public SplashActivity() {
		notchScreenManager = NotchScreenManager.getInstance();
		// Shows sdk_logo.png, sdk_logo1.png, ... one after another, 2 seconds each
		runnable = new Runnable() {
			public void run() {
				Drawable drawable;
				try {
					fileName = "";
					if (count != 0) {
						fileName = "sdk_logo" + count + ".png";
					} else {
						fileName = "sdk_logo.png";
					}
					try (InputStream in = getAssets().open(fileName)) {
						drawable = Drawable.createFromResourceStream(getResources(), null, in, fileName);
					}
					contentView.setBackgroundDrawable(drawable);
					count++;
					mHandler.postDelayed(runnable, 2000);
				} catch (IOException e) {
					BCoreLog.d("FileNotFoundException: sdk_logo.png");
					e.printStackTrace();
					// Only a missing first image is skipped: count moves to 1 and sdk_logo1.png is
					// tried at once. Any later missing file ends the loop, so with only
					// sdk_logo.png and sdk_logo1.png present the two show at 0 s and 2 s, and the
					// splash finishes at 4 s when sdk_logo2.png fails to open.
					if (!"sdk_logo.png".equals(fileName)) {
						finish();
					} else {
						count++;
						mHandler.postDelayed(runnable, 0);
					}
				} catch (Exception e) {
					e.printStackTrace();
					finish();
				}
			}
		};
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hides the status bar while the splash is shown.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		contentView = new ImageView(this);
		android.view.ViewGroup.LayoutParams layoutParams = new android.view.ViewGroup.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT);
		contentView.setLayoutParams(layoutParams);
		contentView.setBackgroundColor(Color.TRANSPARENT);
		setContentView(contentView);
		overridePendingTransition(0, 0);
		notchScreenManager.setDisplayInNotch(this);
	}

	protected void onResume() {
		super.onResume();
		if (isfirst) {
			isfirst = false;
			// The runnable reads this field, so it must not run before this point.
			mHandler = new Handler();
			Log.d("SplashActivity", "onResume: splash_onResume");
			mHandler.postDelayed(runnable, 0);
		}
	}

	private void startGameActivity() {
		try {
			Intent intent = new Intent();
			intent.setClass(this, Class.forName("org.cocos2dx.lua.AppActivity"));
			intent.setPackage(getPackageName());
			startActivity(intent);
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	public void finish() {
		super.finish();
		// The game activity is started after super.finish, and a failure to load its class is only
		// printed, so the splash still closes.
		startGameActivity();
		overridePendingTransition(0, 0);
		// Cancels any queued image run so the loop stops once the activity is finishing.
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}

	}
}
