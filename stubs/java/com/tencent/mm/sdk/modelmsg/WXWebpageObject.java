/*
 * Holds just the URL.
 */
package com.tencent.mm.sdk.modelmsg;

/**
 * Replacement for the WeChat SDK: the web page that a message shares.
 */
public class WXWebpageObject {
	public String webpageUrl;
}
