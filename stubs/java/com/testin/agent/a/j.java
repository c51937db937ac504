package com.testin.agent.a;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Replacement for the Testin crash SDK: posts a report to the crash server and returns its answer,
 * "" when there is no server or the post fails.
 */
public class j {
	public static String a(String url, String data, String action, int code) {
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url + "?action=" + action + "&code=" + code).openConnection();
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(data.getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			StringBuilder answer = new StringBuilder();
			for (String line; (line = in.readLine()) != null;) {
				answer.append(line);
			}
			in.close();
			return answer.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
