/*
 * Installed means any version code, and supported means at least MIN_VERSION_CODE, 1000, so
 * ShareTest's version 1 fails support and 2000 passes. An answer Intent without errCode makes
 * handleIntent return false.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Replacement for the WeChat SDK: requests go to the WeChat app (package com.tencent.mm) as an
 * Intent with the request's fields as extras; its answer comes back in the Intent that starts the
 * app's wxapi.WXEntryActivity, with the extras errCode and transaction.
 */
public class IWXAPI {
	public static final String WX_PACKAGE = "com.tencent.mm";
	public static final String ACTION_REQUEST = "com.tencent.mm.sdk.REQUEST";
	/** WeChat builds with a lower version code do not take these requests. */
	public static final int MIN_VERSION_CODE = 1000;

	private final Context context;
	private String appId;

	IWXAPI(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	public boolean registerApp(String appId) {
		this.appId = appId;
		return true;
	}

	private int versionCode() {
		try {
			return context.getPackageManager().getPackageInfo(WX_PACKAGE, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}

	public boolean isWXAppInstalled() {
		return versionCode() >= 0;
	}

	public boolean isWXAppSupportAPI() {
		return versionCode() >= MIN_VERSION_CODE;
	}

	public boolean sendReq(BaseReq req) {
		Bundle extras = new Bundle();
		extras.putString("appId", appId);
		extras.putString("appPackage", context.getPackageName());
		req.toBundle(extras);
		Intent intent = new Intent(ACTION_REQUEST).setPackage(WX_PACKAGE).putExtras(extras)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		if (intent == null || !intent.hasExtra("errCode")) {
			return false;
		}
		BaseResp resp = new BaseResp();
		resp.errCode = intent.getIntExtra("errCode", 0);
		resp.transaction = intent.getStringExtra("transaction");
		handler.onResp(resp);
		return true;
	}
}
