/*
 * onComplete comes as soon as the Intent starts, not after QQ answers, and createInstance ignores
 * its context.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Replacement for the QQ SDK: shareToQQ hands the share's params to the QQ app (package
 * com.tencent.mobileqq) as the extras of an Intent, then tells the listener; onError when QQ is
 * not installed.
 */
public class Tencent {
	public static final String QQ_PACKAGE = "com.tencent.mobileqq";
	public static final String ACTION_SHARE = "com.tencent.tauth.SHARE_TO_QQ";

	private final String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		try {
			activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
			activity.startActivity(new Intent(ACTION_SHARE).setPackage(QQ_PACKAGE)
					.putExtras(params).putExtra("appId", appId));
		} catch (PackageManager.NameNotFoundException | ActivityNotFoundException e) {
			listener.onError(new UiError(-1, "QQ is not installed"));
			return;
		}
		listener.onComplete(params);
	}
}
