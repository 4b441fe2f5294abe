/*
 * Turns activity lifecycle events into session messages for the timer's handler. The first resume
 * with no running session stamps the start time and posts message 1. Stopping the tracked activity
 * posts message 2 with the elapsed milliseconds, then clears the start time and name so the next
 * resume begins a new session.
 */
package com.mob.commons.tracking;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;

import com.mob.tools.utils.ActivityTracker;

class ActivityCallback implements ActivityTracker.Tracker {

	final SessionTimer timer;

	ActivityCallback(SessionTimer timer) {
		this.timer = timer;
	}

	public void onResumed(Activity activity) {
		// a start time of 0 means no session is running yet
		if (timer.getStartTime() == 0) {
			timer.setStartTime(SystemClock.elapsedRealtime());
			if (timer.getHandler() != null) {
				timer.getHandler().sendEmptyMessage(1);
			}
		}
		timer.setActivityName(activity.toString());

	}

	public void onStopped(Activity activity) {
		// A null name means no activity is tracked, so any stop ends the session.
		if (timer.getActivityName() == null
				|| activity.toString().equals(
						timer.getActivityName())) {
			if (timer.getHandler() != null) {
				// With no recorded start the elapsed time is zero; a start of 5000 and a current
				// time of 8000 give 3000.
				long elapsed = timer.getStartTime() > 0 ? (SystemClock
						.elapsedRealtime() - timer.getStartTime()) : 0;
				Message msg = new Message();
				msg.what = 2;
				msg.obj = elapsed;
				timer.getHandler().sendMessage(msg);
			}
			timer.setStartTime(0);
			timer.setActivityName(null);
		}
	}

	public void onCreated(Activity activity, Bundle savedInstanceState) {

	}

	public void onStarted(Activity activity) {

	}

	public void onPaused(Activity activity) {
		
	}

	public void onDestroyed(Activity activity) {
		if (timer.getStartTime() > 0) {
			onStopped(activity);
		}
	}

	public void onSaveInstanceState(Activity activity, Bundle outState) {
		
	}

}
