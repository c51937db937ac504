/*
 * Every answer Intent goes through handleIntent to onResp, whether it creates the activity or
 * reaches one already running. onResp finishes the activity after reporting, and an Intent that
 * handleIntent refuses finishes the activity at once.
 */
package com.elrira.ddz.lib.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat starts <package>.wxapi.WXEntryActivity with its answer; each of those extends this.
 */
public class WXEntryActivityBase extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, Constants.APP_ID_WX, false);
		if (!api.handleIntent(getIntent(), this)) {
			finish();
		}
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stored so that getIntent later returns this newest answer rather than the Intent that
		// created the activity.
		setIntent(intent);
		if (!api.handleIntent(intent, this)) {
			finish();
		}
	}
	// A successful share is reported to the game as QQ's is; any other answer is only logged.
	@Override
	public void onResp(Object resp) {
		BaseResp baseResp = (BaseResp) resp;
		if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
			SharedSuccess("WXShared");
		} else {
			Log.e("weixin", "errCode:" + baseResp.errCode + " transaction:" + baseResp.transaction);
		}
		finish();
	}
	/**
	 * Native; the game receives the share type, which ShareTest sees as SharedSuccess(WXShared).
	 */
	private native static void SharedSuccess(String strShareType);
}
