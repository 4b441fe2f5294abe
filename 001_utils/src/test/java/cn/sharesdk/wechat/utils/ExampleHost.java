/*
 * Runs a subclassed WeChat entry activity under Robolectric with a callback intent and prints what
 * its overridden show-message callback receives and whether the activity is finishing afterward.
 */
package cn.sharesdk.wechat.utils;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Example, not a test: an app's WeChat entry activity hears a "show message" callback. */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

	public static class WXEntryActivity extends WechatHandlerActivity {
		@Override
		public void onShowMessageFromWXReq(WXMediaMessage msg) {
			System.out.println("WeChat asks to show: " + msg.title + " / " + msg.description);
		}
	}

	@Test
	public void run() {
		// The keys are the ones WechatApi reads, and 4 is its show-message command, so
		// onShowMessageFromWXReq is the callback expected to print; 3 would go to the get-message
		// callback instead.
		Intent intent = new Intent().putExtra("_wxapi_command_type", 4)
				.putExtra("_wxobject_title", "Invite").putExtra("_wxobject_description", "Join my room");
		WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
		System.out.println("WeChat entry activity finishing: " + activity.isFinishing());
	}
}
