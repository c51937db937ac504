/*
 * toBundle writes only transaction.
 */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

/**
 * Replacement for the WeChat SDK (not served under this package): a request to the WeChat app,
 * which IWXAPI.sendReq hands over as the extras that toBundle writes.
 */
public abstract class BaseReq {
	public String transaction;

	public void toBundle(Bundle bundle) {
		bundle.putString("transaction", transaction);
	}
}
