/*
 * Tests UpdateService against a local HTTP server that serves APK at /game.apk and answers 404 for
 * any other path. The server holds each answer until release is counted down, so a test can act
 * while a download is still running. Robolectric only records the service start, so download runs
 * the service by hand. waitForEnd idles the main looper so that the service's posted work runs.
 */
package com.elrira.ddz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {
	static final byte[] APK = new byte[20000];
	HttpServer server;
	CountDownLatch release = new CountDownLatch(1);
	ksddz app;

	@Before
	public void start() throws Exception {
		Arrays.fill(APK, (byte) 7);
		// Port 0 takes any free port, and url reads back the one chosen.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			try {
				// Waits at most 5 seconds, so a test that never releases still gets an answer.
				release.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			boolean found = exchange.getRequestURI().getPath().equals("/game.apk");
			// A length of -1 sends the headers with no body.
			exchange.sendResponseHeaders(found ? 200 : 404, found ? APK.length : -1);
			if (found) {
				exchange.getResponseBody().write(APK);
			}
			exchange.close();
		});
		server.start();
		app = Robolectric.buildActivity(ksddz.class).setup().get();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	// Android starts the service that ksddz asked for; then the test waits for its download.
	UpdateService download(String url) throws Exception {
		ksddz.downloadAPK(url);
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals("ksddz", intent.getStringExtra("path"));
		return Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1).get();
	}

	void waitForEnd() throws Exception {
		// Polls up to 1000 times, 10 ms apart. Without idling, the Runnable that finish posts
		// would never run and the flag would stay true.
		for (int i = 0; i < 1000 && UpdateService.isDownLoading; i++) {
			Thread.sleep(10);
			shadowOf(app.getMainLooper()).idle();
		}
		assertFalse(UpdateService.isDownLoading);
	}

	@Test
	public void downloadsAndInstalls() throws Exception {
		UpdateService service = download(url("/game.apk"));
		assertTrue(service.dialog.isShowing());
		service.dialog.hide();
		// A second request while a download runs must start no service and must only show the
		// hidden dialog again.
		ksddz.downloadAPK(url("/game.apk"));
		assertNull(shadowOf(app).getNextStartedService());
		assertTrue(service.dialog.isShowing());
		release.countDown();
		waitForEnd();
		File file = new File(service.getExternalFilesDir(null), "ksddz.apk");
		assertArrayEquals(APK, Files.readAllBytes(file.toPath()));
		assertFalse(service.dialog.isShowing());
		Intent install = shadowOf(service).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(file), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void failedDownloadEnds() throws Exception {
		// Released first, so the 404 arrives at once.
		release.countDown();
		UpdateService service = download(url("/missing.apk"));
		waitForEnd();
		assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(service).getNextStartedActivity());
	}
}
