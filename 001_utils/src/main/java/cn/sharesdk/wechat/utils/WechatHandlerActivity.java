/*
 * Invisible activity that hands each launching or new intent to the WechatApi singleton for
 * handling, logs anything thrown, and closes at once.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import cn.sharesdk.framework.utils.SSDKLog;

/** 微信客户端回调activity  */
public class WechatHandlerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 设置全透明
		setTheme(android.R.style.Theme_Translucent);
		// The theme must be set before super.onCreate for it to apply.
		super.onCreate(savedInstanceState);

		try {
			WechatApi.getInstance().handleIntent(this);
		} catch (Throwable t) {
			SSDKLog.getInstance().d(t);
		}
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Makes getIntent return this new intent, not the one that first launched the activity.
		setIntent(intent);
		try {
			WechatApi.getInstance().handleIntent(this);
		} catch (Throwable t) {
			SSDKLog.getInstance().d(t);
		}
		finish();
	}

	/**
	 * 微信请求获取消息的回调
	 */
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		// do nothing
	}

	/**
	 * 微信请求展示消息的回调
	 */
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		// do nothing
	}
}
