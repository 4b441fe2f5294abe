package org.cocos2dx.lua;

import android.app.Activity;

/**
 * Stand-in for the host game's main activity, which SplashActivity starts by name when the splash
 * ends. The real one belongs to the cocos2d-x game that includes this library; this plain Activity
 * lives on the test class path only and is not shipped.
 */
public class AppActivity extends Activity {
}
