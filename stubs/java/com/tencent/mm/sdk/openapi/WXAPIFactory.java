/*
 * checkSignature is ignored here; WeChat's SDK uses it to check signatures.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

/**
 * Replacement for the WeChat SDK: makes the API object for an app id.
 */
public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI(context, appId);
	}
}
