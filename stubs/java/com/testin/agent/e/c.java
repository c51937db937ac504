package com.testin.agent.e;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Replacement for the Testin crash SDK: the network's state and the crash server's address.
 */
public class c {
	static NetworkInfo info(Context context) {
		return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
	}

	/** Is the network up. */
	public static boolean a(Context context) {
		NetworkInfo info = info(context);
		return info != null && info.isConnected();
	}

	/**
	 * The crash server's URL for a path, from the system property testin.server (such as
	 * http://127.0.0.1:8080). It is empty by default: with no server set, reports stay on the device.
	 */
	public static String a(String path) {
		String server = System.getProperty("testin.server", "");
		return server.isEmpty() ? "" : server + path;
	}
}
