package cn.sharesdk.wechat.utils;

import android.os.Bundle;

/** Reads the intent that the WeChat client calls back with and hands its message to the activity. */
public class WechatApi {
	// WeChat's intent extras and command types
	private static final String EXTRA_COMMAND_TYPE = "_wxapi_command_type";
	private static final String EXTRA_TITLE = "_wxobject_title";
	private static final String EXTRA_DESCRIPTION = "_wxobject_description";
	private static final int COMMAND_GET_MESSAGE = 3;
	private static final int COMMAND_SHOW_MESSAGE = 4;

	private static WechatApi instance;

	public static synchronized WechatApi getInstance() {
		if (instance == null) {
			instance = new WechatApi();
		}
		return instance;
	}

	public void handleIntent(WechatHandlerActivity activity) {
		Bundle extras = activity.getIntent().getExtras();
		if (extras == null) {
			return;
		}
		WXMediaMessage msg = new WXMediaMessage();
		msg.title = extras.getString(EXTRA_TITLE);
		msg.description = extras.getString(EXTRA_DESCRIPTION);
		switch (extras.getInt(EXTRA_COMMAND_TYPE)) {
		case COMMAND_GET_MESSAGE:
			activity.onGetMessageFromWXReq(msg);
			break;
		case COMMAND_SHOW_MESSAGE:
			activity.onShowMessageFromWXReq(msg);
			break;
		}
	}
}
