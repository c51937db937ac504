/*
 * Robolectric tests of the object of type d that ksddz leaves as the default uncaught-exception
 * handler. The checks run against a local server at /cpi/crash, whose address goes into the system
 * property testin.server. The server queues each request body, waits on hold, then sends answer.
 * The tests expect three things: a crash is sent and then passed to the earlier handler, reports
 * that are refused or can't be sent are kept in preferences and go out later, and d.a sends a
 * report.
 */
package com.testin.agent.a;

import static org.junit.Assert.*;

import android.content.SharedPreferences;

import com.elrira.ddz.ksddz;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
	HttpServer server;
	String serverUrl;
	BlockingQueue<String> reports = new LinkedBlockingQueue<String>();
	volatile String answer = "{\"en\":0}";
	/**
	 * A count of 0 lets the server answer at once; a test swaps in a count of 1 to keep a request
	 * open.
	 */
	volatile CountDownLatch hold = new CountDownLatch(0);
	/**
	 * Written on the crashing thread and read on the test thread, hence volatile.
	 */
	volatile Throwable handedOn;
	ksddz app;
	d handler;

	@Before
	public void start() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/cpi/crash", exchange -> {
			reports.add(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
			try {
				hold.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			byte[] body = answer.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		serverUrl = "http://127.0.0.1:" + server.getAddress().getPort();
		System.setProperty("testin.server", serverUrl);
		// Each test's app gets a new handler, chained to the default handler set here.
		Field single = d.class.getDeclaredField("instance");
		single.setAccessible(true);
		single.set(null, null);
		// Records the exception instead of ending the process, so the test can check what was
		// passed on.
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn = ex);
		app = Robolectric.buildActivity(ksddz.class).setup().get();
		handler = (d) Thread.getDefaultUncaughtExceptionHandler();
	}

	@After
	public void stop() {
		server.stop(0);
		System.clearProperty("testin.server");
	}

	@Test
	public void crashIsReportedThenHandedOn() throws Exception {
		Thread crashing = new Thread(() -> {
			throw new IllegalStateException("boom");
		});
		crashing.start();
		// The thread dies from the uncaught exception, which goes to the default handler on that
		// thread.
		crashing.join(10000);
		String report = reports.poll(5, TimeUnit.SECONDS);
		assertTrue(report, report.contains("\"kind\":\"exception\"") && report.contains("IllegalStateException: boom"));
		assertEquals("boom", handedOn.getMessage());
	}

	void waitUntilKept(String crash) throws Exception {
		SharedPreferences kept = app.getSharedPreferences("testin_reports", 0);
		// Polls the stored reports up to 500 times, 10 ms apart.
		for (int i = 0; i < 500 && !kept.getString("reports", "").contains(crash); i++) {
			Thread.sleep(10);
		}
		assertTrue(kept.getString("reports", "").contains(crash));
	}

	@Test
	public void keptWhenRefusedOrNoServerThenSentWithNextReport() throws Exception {
		answer = "{\"en\":1}";
		handler.b(1, "first", "v");
		waitUntilKept("first");
		reports.clear();
		System.clearProperty("testin.server");
		handler.b(1, "second", "v");
		waitUntilKept("second");
		System.setProperty("testin.server", serverUrl);
		answer = "{\"en\":0}";
		hold = new CountDownLatch(1);
		long begin = System.nanoTime();
		handler.b(1, "third", "v");
		// With the server held, b must still return within a second, so the test expects it not to
		// wait for the send.
		assertTrue(System.nanoTime() - begin < TimeUnit.SECONDS.toNanos(1));
		String report = reports.poll(5, TimeUnit.SECONDS);
		hold.countDown();
		// The test expects the kept "first" to go out together with "third", while "second" is
		// absent from that body.
		assertTrue(report, report.contains("third") && report.contains("first") && !report.contains("second"));
	}

	@Test
	public void sdkErrorIsReported() throws Exception {
		d.a(new Exception("sdk broke"));
		assertTrue(reports.poll(5, TimeUnit.SECONDS).contains("sdk broke"));
	}
}
