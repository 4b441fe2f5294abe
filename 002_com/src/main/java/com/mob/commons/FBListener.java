package com.mob.commons;

/** Hears the app going to the foreground or the background, with a session's length in ms. */
public interface FBListener {
	void onFBChanged(boolean foreground, boolean changed, long duration);
}
