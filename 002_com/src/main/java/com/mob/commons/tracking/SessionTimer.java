package com.mob.commons.tracking;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mob.MobSDK;
import com.mob.commons.FBListener;
import com.mob.tools.utils.ActivityTracker;

import java.util.ArrayList;

/**
 * Times the app's foreground sessions. ActivityCallback starts and ends a session, and
 * TimerCallback handles the messages on the main looper and tells the listeners.
 */
public class SessionTimer {
	/** The time between two periodic ticks (message 0). */
	private static final long TICK_INTERVAL = 60 * 1000L;

	private static SessionTimer instance;

	private final Handler handler;
	private final ArrayList<FBListener> listeners = new ArrayList<FBListener>();
	private long startTime;
	private String activityName;

	private SessionTimer(Context context) {
		handler = new Handler(Looper.getMainLooper(), new TimerCallback(this));
		ActivityTracker.getInstance(context).addTracker(new ActivityCallback(this));
		scheduleNext();
	}

	/** Needs MobSDK.init first. */
	public static synchronized SessionTimer getInstance() {
		if (instance == null) {
			instance = new SessionTimer(MobSDK.getContext());
		}
		return instance;
	}

	public void addFBListener(FBListener listener) {
		handler.sendMessage(handler.obtainMessage(3, listener));
	}

	long getStartTime() {
		return startTime;
	}

	void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	String getActivityName() {
		return activityName;
	}

	void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	Handler getHandler() {
		return handler;
	}

	ArrayList<FBListener> getListeners() {
		return listeners;
	}

	/** The app is in the foreground; changed says whether a session has just begun. */
	void notifyListeners(boolean changed) {
		for (FBListener l : listeners) {
			l.onFBChanged(true, changed, 0);
		}
	}

	/** The app is in the background; a session that has just ended lasted duration ms. */
	void updateDuration(long duration, boolean changed) {
		for (FBListener l : listeners) {
			l.onFBChanged(false, changed, duration);
		}
	}

	void scheduleNext() {
		handler.sendEmptyMessageDelayed(0, TICK_INTERVAL);
	}
}
