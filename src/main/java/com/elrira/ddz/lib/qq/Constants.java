/*
 * Holds the QQ app ID that QQManager passes to Tencent.createInstance.
 */
package com.elrira.ddz.lib.qq;

public class Constants {
	public static final String APP_ID_QQ = "YOUR_QQ_APP_ID";
}
