/*
 * Handles the timer's messages by number. Message 0 is a periodic check: it restarts the session
 * if the app is in the foreground, records a zero duration otherwise, and schedules the next
 * check. Messages 1 and 2 follow the start and stop posted on activity resume and stop, and
 * message 3 registers a listener.
 */
package com.mob.commons.tracking;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.mob.MobSDK;
import com.mob.commons.FBListener;
import com.mob.tools.MobLog;
import com.mob.tools.utils.DeviceHelper;

class TimerCallback implements Handler.Callback {

	final SessionTimer timer;

	TimerCallback(SessionTimer timer) {
		this.timer = timer;
	}

	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			Context c = MobSDK.getContext();
			if (DeviceHelper.getInstance(c).amIOnForeground()) {
				timer.setStartTime(SystemClock.elapsedRealtime());
				timer.notifyListeners(false);
			} else {
				timer.updateDuration(0L, false);
			}
			timer.scheduleNext();
		}
			break;
		case 1: {
			timer.notifyListeners(true);
		}
			break;
		case 2: {
			long time = (Long) msg.obj;
			timer.updateDuration(time, true);
		}
			break;
		case 3: {
			try {
				FBListener l = (FBListener) msg.obj;
				if (l != null) {
					timer.getListeners().add(l);
					// A new listener at once learns whether a session is running.
					l.onFBChanged(timer.getStartTime() > 0, true, 0);
				}
			} catch (Throwable t) {
				MobLog.getInstance().d(t);
			}

		}
			break;
		}
		return false;
	}
}
