package org.cocos2dx.lib;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Cocos2d-x engine's helper: init only logs the package it is given.
 */
public class Cocos2dxHelper {
	public static void init(Context context, Cocos2dxActivity activity) {
		Log.d("Cocos2dxHelper", "init " + context.getPackageName());
	}
}
