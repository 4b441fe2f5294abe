/*
 * Drives SessionTimer through one app session under Robolectric and records each listener call as
 * foreground,changed,duration. It checks the report heard right after a listener is added, a
 * session starting when the first activity resumes, and no change when a second activity resumes
 * before the first stops. It also checks a single end report carrying the session's length, and
 * the periodic tick once the process is in the background.
 */
package com.mob.commons.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;

import com.mob.MobSDK;
import com.mob.commons.FBListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SessionTimerTest {

	private final List<String> heard = new ArrayList<String>();

	/**
	 * Runs the main looper's pending messages, then returns what listeners heard since the last
	 * drain and clears it.
	 */
	private List<String> drain() {
		shadowOf(Looper.getMainLooper()).idle();
		List<String> out = new ArrayList<String>(heard);
		heard.clear();
		return out;
	}

	@Test
	public void listenersHearSessionsStartEndAndTick() {
		Application app = RuntimeEnvironment.getApplication();
		MobSDK.init(app);
		SessionTimer.getInstance().addFBListener(new FBListener() {
			public void onFBChanged(boolean foreground, boolean changed, long duration) {
				heard.add(foreground + "," + changed + "," + duration);
			}
		});
		// Before any activity runs, the first report is background with changed true and a
		// duration of 0.
		assertEquals(Collections.singletonList("false,true,0"), drain());

		long beforeStart = SystemClock.elapsedRealtime();
		ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
		// Resuming the first activity starts a session: foreground with changed true.
		assertEquals(Collections.singletonList("true,true,0"), drain());

		// The next activity resumes before the first one stops: the session goes on.
		ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
		first.pause().stop().destroy();
		assertEquals(Collections.emptyList(), drain());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		second.pause().stop();
		// The time elapsed since just before the session began caps the reported duration, and the
		// five seconds idled set its floor.
		long mostMs = SystemClock.elapsedRealtime() - beforeStart;
		List<String> ended = drain();
		assertEquals(1, ended.size());
		assertTrue(ended.get(0).startsWith("false,true,"));
		long duration = Long.parseLong(ended.get(0).substring("false,true,".length()));
		assertTrue(duration >= 5000 && duration <= mostMs);

		// Putting this pid at cached importance makes DeviceHelper.amIOnForeground return false.
		ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo();
		background.pid = Process.myPid();
		background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Collections.singletonList(background));
		// One minute equals TICK_INTERVAL, so message 0 fires once and reports background with
		// changed false and no duration.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertEquals(Collections.singletonList("false,false,0"), drain());
	}
}
