package com.testin.agent.e;

import android.content.Context;

/**
 * Replacement for the Testin crash SDK: the app's version code, 0 when it can't be read.
 */
public class d {
	public static int f(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}
}
