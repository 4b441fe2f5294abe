/*
 * Walks through a game's use of the library under Robolectric and prints what happens. It launches
 * the splash screen and waits for it to start the next activity, then lays a logo over a running
 * activity's content. It then listens to the session timer's foreground and background changes
 * across one activity session, and finally sorts a list of IP records.
 */
package com.elvano;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.mellerel.bcore.platform.internal.common.splash.SplashActivity;
import com.mellerel.bcore.platform.internal.common.tools.PlatformUtils;
import com.mob.MobSDK;
import com.mob.commons.FBListener;
import com.mob.commons.tracking.IpSortHelper;
import com.mob.commons.tracking.SessionTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

/** Example, not a test: a game uses the splash screens, the session timer and the IP sorting. */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

	@Test
	public void run() {
		// 1. the splash, then the game's activity
		Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
		// The splash activity is built from the intent that showClass started, read from the
		// launcher's shadow.
		SplashActivity.showClass(launcher);
		Intent toSplash = shadowOf(launcher).getNextStartedActivity();
		System.out.println("showClass started: " + toSplash.getComponent().getClassName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get();
		Intent toGame = null;
		// Advances the main looper in 500 ms steps of virtual time until the splash has started
		// its next activity.
		while (toGame == null) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			toGame = shadowOf(splash).getNextStartedActivity();
		}
		System.out.println("splash finished and started: " + toGame.getComponent().getClassName());

		// 2. the logo over a running activity
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		PlatformUtils.showLogo(game, "sdk_logo.png", true);
		ViewGroup content = game.findViewById(android.R.id.content);
		// The content's first child is where SplashTest expects showLogo's image.
		System.out.println("showLogo laid over the content: " + content.getChildAt(0));

		// 3. the session timer
		MobSDK.init(RuntimeEnvironment.getApplication());
		// getInstance reads the context that MobSDK.init stored, so init has to come first.
		// addFBListener only posts message 3, so the listener is in place once the main looper
		// runs, which the idle call below does.
		SessionTimer.getInstance().addFBListener(new FBListener() {
			public void onFBChanged(boolean foreground, boolean changed, long duration) {
				System.out.println("onFBChanged(foreground=" + foreground + ", changed=" + changed
						+ ", duration=" + duration + ")");
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
		// Three seconds of virtual time pass in the foreground, so the session that ends at pause
		// and stop should report at least 3000 ms, as SessionTimerTest checks with five seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		activity.pause().stop();
		shadowOf(Looper.getMainLooper()).idle();

		// 5. IP sorting
		ArrayList<HashMap<String, Object>> ips = new ArrayList<HashMap<String, Object>>();
		for (String ip : new String[] {"10.0.2.9", "10.0.1.20", "", "10.0.2.3"}) {
			HashMap<String, Object> record = new HashMap<String, Object>();
			if (!ip.isEmpty()) {
				record.put("ip", ip);
			}
			ips.add(record);
		}
		IpSortHelper.sortIps(ips);
		System.out.println("sorted: " + ips);
	}
}
