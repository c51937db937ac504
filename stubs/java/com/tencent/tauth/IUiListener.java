/*
 * shareToQQ calls onComplete or onError; nothing here calls onCancel.
 */
package com.tencent.tauth;

/**
 * Replacement for the QQ SDK (not served): hears how a request to the QQ app ended.
 */
public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
