package com.tencent.tauth;

/**
 * Replacement for the QQ SDK: why a request to the QQ app failed.
 */
public class UiError {
	public int errorCode;
	public String errorMessage;

	public UiError(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}
}
