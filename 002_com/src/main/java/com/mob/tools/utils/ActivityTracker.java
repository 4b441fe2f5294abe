/*
 * Registers itself once with the Application as its activity lifecycle listener and forwards each
 * lifecycle event to every added Tracker, in the order they were added. The first getInstance
 * call's context fixes the Application that is used. Trackers can only be added; this class has no
 * way to remove them.
 */
package com.mob.tools.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

/** Hands the Application's activity lifecycle callbacks on to its trackers. */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

	/**
	 * Mirrors the seven ActivityLifecycleCallbacks methods under shorter names; each onActivity
	 * method below calls the matching one on every tracker.
	 */
	public interface Tracker {
		void onCreated(Activity activity, Bundle savedInstanceState);

		void onStarted(Activity activity);

		void onResumed(Activity activity);

		void onPaused(Activity activity);

		void onStopped(Activity activity);

		void onDestroyed(Activity activity);

		void onSaveInstanceState(Activity activity, Bundle outState);
	}

	private static ActivityTracker instance;
	private final ArrayList<Tracker> trackers = new ArrayList<Tracker>();

	/**
	 * The application context has to be an Application, or the cast throws ClassCastException.
	 */
	private ActivityTracker(Context context) {
		((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
	}

	/**
	 * Only the first call's context is used, and that call is the one that registers the
	 * callbacks; later calls return the same instance whatever context they pass.
	 */
	public static synchronized ActivityTracker getInstance(Context context) {
		if (instance == null) {
			instance = new ActivityTracker(context);
		}
		return instance;
	}

	public void addTracker(Tracker tracker) {
		// Duplicates are kept, so a tracker added twice hears every event twice.
		trackers.add(tracker);
	}

	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		for (Tracker t : trackers) {
			t.onCreated(activity, savedInstanceState);
		}
	}

	public void onActivityStarted(Activity activity) {
		for (Tracker t : trackers) {
			t.onStarted(activity);
		}
	}

	public void onActivityResumed(Activity activity) {
		for (Tracker t : trackers) {
			t.onResumed(activity);
		}
	}

	public void onActivityPaused(Activity activity) {
		for (Tracker t : trackers) {
			t.onPaused(activity);
		}
	}

	public void onActivityStopped(Activity activity) {
		for (Tracker t : trackers) {
			t.onStopped(activity);
		}
	}

	public void onActivityDestroyed(Activity activity) {
		for (Tracker t : trackers) {
			t.onDestroyed(activity);
		}
	}

	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		for (Tracker t : trackers) {
			t.onSaveInstanceState(activity, outState);
		}
	}
}
