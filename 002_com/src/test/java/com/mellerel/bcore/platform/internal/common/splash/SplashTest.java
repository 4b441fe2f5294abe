/*
 * Checks the splash and logo helpers under Robolectric using virtual time. The splash activity
 * shows a background image, and after 2000 ms it finishes and starts the game activity by class
 * name. showLogo lays an image over the content that is hidden after 6000 ms. The window splash
 * adds one view to the window manager and removes it after 2000 ms.
 */
package com.mellerel.bcore.platform.internal.common.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.mellerel.bcore.platform.internal.common.tools.PlatformUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	/**
	 * Advances the main looper's virtual clock by ms and runs every task that falls due in that
	 * time.
	 */
	private static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static ViewGroup content(Activity act) {
		return act.findViewById(android.R.id.content);
	}

	@Test
	public void splashShowsTheLogoThenStartsTheGame() {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		SplashActivity.showClass(game);
		assertEquals(SplashActivity.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The splash's first content child should carry the loaded image as its background.
		assertNotNull(content(splash).getChildAt(0).getBackground());

		idleFor(2000);
		assertTrue(splash.isFinishing());
		// The expected target is the host game's activity, named by this class string.
		assertEquals("org.cocos2dx.lua.AppActivity",
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void showLogoLaysTheImageOverTheContentUntilSixSeconds() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		PlatformUtils.showLogo(act, "sdk_logo.png", true);
		ImageView logo = (ImageView) content(act).getChildAt(0);
		assertNotNull(logo.getBackground());
		assertEquals(View.VISIBLE, logo.getVisibility());
		// Six seconds later the logo is hidden with GONE, but it stays in the content as child 0.
		idleFor(6000);
		assertEquals(View.GONE, logo.getVisibility());

		// A missing asset still adds a view, at index 1 after the first logo, but that view has no
		// background.
		PlatformUtils.showLogo(act, "missing.png", true);
		assertNull(content(act).getChildAt(1).getBackground());

		// With false, no view is added, so the count stays at the two earlier logos.
		PlatformUtils.showLogo(act, "sdk_logo.png", false);
		assertEquals(2, content(act).getChildCount());
	}

	@Test
	public void splashWindowShowsForTwoSeconds() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		ShadowWindowManagerImpl wm = (ShadowWindowManagerImpl) shadowOf(
				(WindowManager) act.getSystemService(Context.WINDOW_SERVICE));
		int before = wm.getViews().size();

		// An image that cannot be loaded adds no window view, so the count is unchanged.
		SplashV23Manager.getInstance().show(act, "missing.png");
		assertEquals(before, wm.getViews().size());

		SplashV23Manager.getInstance().show(act, "sdk_logo.png");
		assertEquals(before + 1, wm.getViews().size());
		// After 2000 ms the splash view is removed again.
		idleFor(2000);
		assertEquals(before, wm.getViews().size());
	}
}
