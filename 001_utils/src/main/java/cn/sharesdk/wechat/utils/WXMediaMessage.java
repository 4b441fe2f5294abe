package cn.sharesdk.wechat.utils;

/** The message that a WeChat callback carries. */
public class WXMediaMessage {
	public String title;
	public String description;
}
