/*
 * Only a title, a description and the page object.
 */
package com.tencent.mm.sdk.modelmsg;

/**
 * Replacement for the WeChat SDK: the shared message, a web page with a title or a description.
 */
public class WXMediaMessage {
	public String title;
	public String description;
	public WXWebpageObject mediaObject;

	public WXMediaMessage(WXWebpageObject object) {
		mediaObject = object;
	}
}
