package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's game analytics SDK (not served): each call is logged with its values.
 */
public class UMGameAgent {
	private static final String TAG = "UMGameAgent";

	public static void setDebugMode(boolean debug) {
		Log.d(TAG, "setDebugMode " + debug);
	}

	public static void init(Context context) {
		Log.d(TAG, "init " + context.getPackageName());
	}

	public static void onResume(Context context) {
		Log.d(TAG, "onResume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause " + context.getClass().getName());
	}

	/**
	 * Only logs here, whereas Umeng's SDK records the payment as an analytics event.
	 */
	public static void pay(double money, double coin, int source) {
		Log.d(TAG, "pay money:" + money + " coin:" + coin + " source:" + source);
	}
}
