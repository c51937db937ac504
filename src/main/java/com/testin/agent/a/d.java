/*
 * Acts as the process's uncaught-exception handler, reporting a crash before passing it on.
 * uncaughtException calls a(int, ...) on the crashing thread, which starts a report thread and
 * polls the volatile flag e until the private a(crashdata) sets it. That method uploads the crash,
 * plus any cached record, to /cpi/crash, or hands it to com.testin.agent.e.a.a when sending is
 * skipped or fails. The static a(Exception) reports the agent's own errors separately, and b
 * starts a report thread without waiting. The single instance and the previous handler it captures
 * come from the first call to a(Context).
 */
package com.testin.agent.a;

import android.content.Context;
import android.text.TextUtils;

import com.testin.agent.TestinUncaughtExceptionHandler;
import com.testin.agent.c.n;

import org.json.JSONArray;
import org.json.JSONObject;

public class d implements Thread.UncaughtExceptionHandler {

	private Thread.UncaughtExceptionHandler previousHandler;

	/**
	 * Volatile because one thread sets it while another polls it in a(int, ...).
	 */
	volatile boolean e = false; // 是否执行事件（同步 、异步）

	private static d instance;

	boolean f = false;

	Context context;
	public static TestinUncaughtExceptionHandler customHandler;

	private d(Context context) {
		this.context = context;
		// Saved so crashes still reach the previous handler when customHandler is unset.
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	public static d a(Context context) {
		// Later calls return the first instance and ignore their context argument.
		if (instance == null) {
			instance = new d(context);
			
		}
		return instance;
	}

	// Entry point for the report threads, which cannot call the private report method directly
	static void access$1200(d handle, com.testin.agent.b.a crashdata) {
		handle.a(crashdata);
	}


	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// If the flag is already set, the process is killed instead of reporting again.
		if(e){
			android.os.Process.killProcess(android.os.Process.myPid());
		}else{
			// Reports with type 0 and the throwable turned into text by g.a; this returns only
			// once the flag is set.
			a(0, com.testin.agent.e.g.a(ex), "");
		}
		// With a custom handler set, waits two seconds and then calls it instead of the previous
		// handler, without passing the crash.
		if(customHandler!=null){
			try {
				Thread.sleep(2000);
			} catch (Exception e) {
				a(e);
			}
			customHandler.testinUncaughtException();
		}else if(previousHandler != null){
			previousHandler.uncaughtException(thread, ex);
		}
	}

	public void a(final int type, String crash, String val) {
		if (context == null) {
			// 在线程中，不能抛异常
			a(new Exception("mContext is null"));
		} else {
			com.testin.agent.e.g.a((Long) null);
			new e(this, type, crash, val).start();
			// Blocks until the report thread has finished
			while (e == false) {
				try {
					Thread.sleep(1);
				} catch (Exception e) {
					a(e);
				}
			}
		}
	}


	private void a(com.testin.agent.b.a crashdata) {
		n obj = new n();
		com.testin.agent.b.c cache = new com.testin.agent.b.c(context);
		boolean reportCache = false;
		n cacheObj = cache.b();
		// The upload is skipped when c.a(context) is false, or when g.h() is false and only-Wi-Fi
		// reporting is configured; the crash then goes to e.a.a, and setting the flag releases the
		// waiting caller.
		if (!com.testin.agent.e.c.a(context)
				|| (!com.testin.agent.e.g.h() && h.a
						.isReportOnlyWifi())) {
			com.testin.agent.e.a.a(context, crashdata);
			e = true;
			return;
		}

		// Type 11 is sent as "exception" and type 10 as "submit", each with its own serializer;
		// any other type leaves obj unset.
		switch (Integer.valueOf(crashdata.c())) {
		case 11:
			obj.a("exception");
			obj.b(com.testin.agent.e.a.b(crashdata));
			break;
		case 10:
			obj.a("submit");
			obj.b(com.testin.agent.e.a.a(crashdata));
			break;
		default:
			break;
		}

		// 构造待上报的数据
		JSONArray jsonArr = new JSONArray();
		jsonArr.put(obj.a());
		// A cached record, if there is one, goes into the same batch after the new crash.
		if (cacheObj != null) {
			jsonArr.put(cacheObj.a());
		}

		try {
			com.testin.agent.e.g.a((Long) null);

			// 组包上报
			int versioncode = com.testin.agent.e.d.f(context);
			String url = com.testin.agent.e.c.a("/cpi/crash");
			String result = j.a(url,
					jsonArr.toString(), "submore", versioncode);
// 服务器返回结果是否成功
			if (TextUtils.isEmpty(result)) {
				// 网络错误
				com.testin.agent.e.a.a(context, crashdata);
			} else {
				JSONObject json = new JSONObject(result);
				switch (json.getInt("en")) {
				case 0:
					// 错误码0表示成功
					reportCache = true;
					break;
				default:
					// 其它错误
					com.testin.agent.e.a.a(context, crashdata);
					reportCache = false;
					break;
				}

				// After a non-empty reply, the cached record goes to cache.a(-1) on success and
				// cache.b(-1) on failure.
				if (reportCache && cacheObj != null) {
					cache.a(-1);
				} else if (!reportCache && cacheObj != null) {
					cache.b(-1);
				}
			}
		} catch (Exception e) {
			// 组包失败
			com.testin.agent.e.a.a(context, crashdata);
			a(e);
		} finally {
			// The flag is set on every path through the try, so the polling loop in a(int, ...)
			// can end.
			e = true;
		}

	}
	public static void a(Exception e) {
		try {
			// Uses the static context h.b rather than the instance context, so h.b must be set
			// before this runs.
			if (!com.testin.agent.e.g.h()
					&& h.a.isReportOnlyWifi())
				return;
			JSONObject exception = new JSONObject();
			exception.put("et", com.testin.agent.e.g.a(e));
			String data = exception.toString();
			if (com.testin.agent.e.c.a(h.b)) {
				String url = com.testin.agent.e.c.a("/cpi/crash");
				j.a(url, data, "sdkcatch",
						30000);
			}
		} catch (Exception ee) {
		}
	}

	public void b(int type, String crash, String val) {
		// Unlike a(int, ...), this starts the report thread and returns without waiting.
		if (context == null || f == true) {
			return;
		} else {
			com.testin.agent.e.g.a((Long) null);
			new f(this, type, crash, val).start();
		}
	}
}
