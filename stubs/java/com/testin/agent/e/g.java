package com.testin.agent.e;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Replacement for the Testin crash SDK: stack traces, the report's time, and whether Wi-Fi is up.
 */
public class g {
	/** The time of the report being made. */
	public static long time;

	public static String a(Throwable t) {
		StringWriter trace = new StringWriter();
		t.printStackTrace(new PrintWriter(trace));
		return trace.toString();
	}

	/** Sets the report's time: the one given, or now when null. */
	public static void a(Long t) {
		time = t == null ? System.currentTimeMillis() : t;
	}

	public static boolean h() {
		NetworkInfo info = c.info(com.testin.agent.a.h.b);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
