package com.testin.agent.c;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replacement for the Testin crash SDK: one report, its kind and its body.
 */
public class n {
	private final JSONObject json;

	public n() {
		this(new JSONObject());
	}

	public n(JSONObject json) {
		this.json = json;
	}

	private void put(String key, Object value) {
		try {
			json.put(key, value);
		} catch (JSONException e) {
		}
	}

	public void a(String kind) {
		put("kind", kind);
	}

	public void b(Object body) {
		put("body", body);
	}

	public JSONObject a() {
		return json;
	}
}
