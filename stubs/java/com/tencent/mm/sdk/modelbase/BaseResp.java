/*
 * Only ERR_OK is defined here; WeChat's SDK also names the failure codes.
 */
package com.tencent.mm.sdk.modelbase;

/**
 * Replacement for the WeChat SDK: the WeChat app's answer, read by IWXAPI.handleIntent.
 */
public class BaseResp {
	public interface ErrCode {
		int ERR_OK = 0;
	}

	public int errCode;
	public String transaction;
}
