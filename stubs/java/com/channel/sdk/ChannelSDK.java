/*
 * pay only logs and returns "unpaid"; login makes one guest-<uuid> ID, keeps it in channel_sdk
 * preferences and returns that same ID afterwards.
 */
package com.channel.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the channel's billing and sign-in SDK (those services are not rebuilt): pay always
 * answers "unpaid"; login answers a guest open ID that it makes once for the install and keeps; the
 * lifecycle calls are accepted and logged.
 */
public class ChannelSDK {
	private static final String TAG = "ChannelSDK";

	public static String pay(Activity activity, Map<String, String> order) {
		Log.d(TAG, "pay " + order);
		return "unpaid";
	}

	public static String login(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("channel_sdk", Context.MODE_PRIVATE);
		String openId = prefs.getString("openId", null);
		if (openId == null) {
			openId = "guest-" + UUID.randomUUID();
			prefs.edit().putString("openId", openId).commit();
		}
		return openId;
	}

	public static void onResume(Activity activity) {
		Log.d(TAG, "onResume");
	}

	public static void onPause(Activity activity) {
		Log.d(TAG, "onPause");
	}

	public static void onDestroy(Activity activity) {
		Log.d(TAG, "onDestroy");
	}
}
