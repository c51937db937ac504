/*
 * Holds the WeChat app ID that WXManager uses to create and register its API.
 */
package com.elrira.ddz.lib.weixin;

public class Constants {
	public static final String APP_ID_WX = "YOUR_WX_APP_ID";
}
