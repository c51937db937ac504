package com.testin.agent.b;

import android.content.Context;
import android.content.SharedPreferences;

import com.testin.agent.c.n;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Replacement for the Testin crash SDK: the reports kept on the device, oldest first.
 */
public class c {
	private final SharedPreferences prefs;

	public c(Context context) {
		prefs = context.getSharedPreferences("testin_reports", Context.MODE_PRIVATE);
	}

	private JSONArray all() {
		try {
			return new JSONArray(prefs.getString("reports", "[]"));
		} catch (JSONException e) {
			return new JSONArray();
		}
	}

	/** Keeps a report. */
	public void a(n report) {
		synchronized (c.class) {
			prefs.edit().putString("reports", all().put(report.a()).toString()).commit();
		}
	}

	/** The oldest report, or null. */
	public n b() {
		JSONArray reports = all();
		return reports.length() == 0 ? null : new n(reports.optJSONObject(0));
	}

	/** Drops the oldest report (index -1) once it was sent. */
	public void a(int index) {
		synchronized (c.class) {
			JSONArray reports = all();
			reports.remove(index < 0 ? 0 : index);
			prefs.edit().putString("reports", reports.toString()).commit();
		}
	}

	/** Keeps the oldest report (index -1) after its sending failed: it stays where it is. */
	public void b(int index) {
	}
}
