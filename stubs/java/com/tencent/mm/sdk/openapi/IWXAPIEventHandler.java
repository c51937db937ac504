/*
 * Only onResp, taking Object; WeChat's SDK also has onReq and passes a BaseResp.
 */
package com.tencent.mm.sdk.openapi;

/**
 * Replacement for the WeChat SDK: receives the answer that IWXAPI.handleIntent reads.
 */
public interface IWXAPIEventHandler {
	void onResp(Object resp);
}
