package com.testin.agent.a;

import android.content.Context;

/**
 * Replacement for the Testin crash SDK: its state, the config a and the context b that
 * TestInInit gives it.
 */
public class h {
	public static class Config {
		/** Reports wait for Wi-Fi when set. */
		public boolean reportOnlyWifi;

		public boolean isReportOnlyWifi() {
			return reportOnlyWifi;
		}
	}

	public static Config a = new Config();
	public static Context b;
}
