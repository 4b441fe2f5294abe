/*
 * Checks under Robolectric that a WeChat entry activity passes a callback intent's title and
 * description to the callback that matches its command type, and then finishes. The first test
 * creates the activity with command 4 and then delivers command 3 to the same instance through a
 * new intent. The second test gives no command at all.
 */
package cn.sharesdk.wechat.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WechatHandlerActivityTest {

	/** An app's WeChat entry activity, as a game writes it. */
	public static class WXEntryActivity extends WechatHandlerActivity {
		WXMediaMessage got;
		WXMediaMessage shown;

		@Override
		public void onGetMessageFromWXReq(WXMediaMessage msg) {
			got = msg;
		}

		@Override
		public void onShowMessageFromWXReq(WXMediaMessage msg) {
			shown = msg;
		}
	}

	/**
	 * Builds an intent with the three extras WechatApi reads: command type, title and description.
	 */
	static Intent callback(int command, String title, String description) {
		return new Intent().putExtra("_wxapi_command_type", command)
				.putExtra("_wxobject_title", title)
				.putExtra("_wxobject_description", description);
	}

	@Test
	public void callbacksHearTheClientsMessageAndTheActivityFinishes() {
		ActivityController<WXEntryActivity> controller = Robolectric
				.buildActivity(WXEntryActivity.class, callback(4, "Invite", "Join my room")).create();
		WXEntryActivity activity = controller.get();
		assertEquals("Invite", activity.shown.title);
		assertEquals("Join my room", activity.shown.description);
		assertNull(activity.got);
		assertTrue(activity.isFinishing());

		// newIntent reaches the live activity, so got is filled in while shown keeps the earlier
		// Invite message; the test expects the later intent to be handled as well, not just the
		// one the activity was created with.
		controller.newIntent(callback(3, "Score", "1200 points"));
		assertEquals("Score", activity.got.title);
		assertEquals("1200 points", activity.got.description);
		assertEquals("Invite", activity.shown.title);
	}

	@Test
	public void anIntentWithNoCommandCallsNeitherCallback() {
		// Bundle.getInt gives 0 for a missing key, and WechatApi's switch has no case for 0, so
		// neither field should be set.
		WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class,
				new Intent().putExtra("_wxobject_title", "Invite")).create().get();
		assertNull(activity.got);
		assertNull(activity.shown);
		assertTrue(activity.isFinishing());
	}
}
