package com.testin.agent.e;

import android.content.Context;

import com.testin.agent.c.n;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replacement for the Testin crash SDK: keeps a crash on the device and makes the bodies of the
 * reports.
 */
public class a {
	/** Keeps a crash on the device, to go out with the next report. */
	public static void a(Context context, com.testin.agent.b.a crashdata) {
		n report = new n();
		if (crashdata.c() == 11) {
			report.a("exception");
			report.b(b(crashdata));
		} else {
			report.a("submit");
			report.b(a(crashdata));
		}
		new com.testin.agent.b.c(context).a(report);
	}

	/** The body of a "submit" report: that of an "exception" with the value. */
	public static JSONObject a(com.testin.agent.b.a crashdata) {
		JSONObject body = b(crashdata);
		try {
			body.put("val", crashdata.val);
		} catch (JSONException e) {
		}
		return body;
	}

	/** The body of an "exception" report: the stack trace and the time. */
	public static JSONObject b(com.testin.agent.b.a crashdata) {
		JSONObject body = new JSONObject();
		try {
			body.put("et", crashdata.crash);
			body.put("ts", crashdata.time);
		} catch (JSONException e) {
		}
		return body;
	}
}
