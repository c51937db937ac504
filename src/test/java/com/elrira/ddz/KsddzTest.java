/*
 * Robolectric tests for the ksddz activity, which is launched as the launcher before each test.
 * They check the startup view tree and hooks, the static getters for app, device, network and
 * battery data, URL opening inside and outside the app, analytics and dialing, and lifecycle
 * forwarding to ChannelSDK. Calls into native code show up in the system property cocos2dcpp.call,
 * so start clears it for each test.
 */
package com.elrira.ddz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.testin.agent.a.d;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class KsddzTest {
	ActivityController<ksddz> controller;
	ksddz app;

	@Before
	public void start() {
		System.clearProperty("cocos2dcpp.call");
		// setup runs create, start and resume, so ChannelSDK has already logged onResume by the
		// time a test begins.
		controller = Robolectric.buildActivity(ksddz.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
		app = controller.get();
	}

	@Test
	public void appStarts() {
		assertSame(app, ksddz._ksddz);
		ViewGroup content = app.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertSame(app.m_webLayout, content.getChildAt(1));
		assertTrue((app.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// The test requires that startup replaced the default uncaught-exception handler with one
		// of type d.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof d);
		assertNotNull(ApplicationUtility.getInstance().getWXManager());
		// Passes only if startup called into JPushInterface, whose calls log under that tag.
		assertFalse(ShadowLog.getLogsForTag("JPushInterface").isEmpty());
	}

	@Test
	public void appInfo() {
		assertEquals("1.0", ksddz.getVersionName());
		assertEquals("1", ksddz.getVersionCode());
		assertEquals("1005", ksddz.GetChannelId());
		assertEquals("com.elrira.ddz", ksddz.GetPackageName());
		assertEquals("0", ksddz.GetRecommenderID());
		assertEquals(35, ksddz.getAPILevel());
	}

	@Test
	public void deviceIdentity() {
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId(null);
		// A null device ID must come back as "-", not as null.
		assertEquals("-", ksddz.getIMEI());
		shadowOf(tm).setDeviceId("860000000000001");
		assertEquals("860000000000001", ksddz.getIMEI());
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("00:11:22:33:44:55");
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		assertEquals("00:11:22:33:44:55", ksddz.getWlanMac());
		assertTrue(ksddz.getAndroidID().matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}"));
	}

	@Test
	public void networkState() {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setRssi(-50);
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		// An RSSI of -50 rated on 4 levels must give the top level, 3.
		assertEquals(3, ksddz.getWifiRssi(4));
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSubscriberId("460001234567890");
		// The result is the first five digits of the subscriber ID, so 460001234567890 gives
		// 46000; a shorter ID such as 4600 gives 0.
		assertEquals(46000, ksddz.getProvidersID());
		shadowOf(tm).setSubscriberId("4600");
		assertEquals(0, ksddz.getProvidersID());
	}

	@Test
	public void batteryAndEquipment() {
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 50)
				.putExtra("temperature", 300).putExtra("voltage", 4000));
		// Idling the main looper lets the battery receiver run before getPower reads its result.
		shadowOf(app.getMainLooper()).idle();
		// Level 45 of scale 50 is 45 * 100 / 50 = 90 percent. The next broadcast carries no scale,
		// and its level 20 must be read as 20 percent.
		assertEquals(90f, ksddz.getPower(), 0f);
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 20).putExtra("voltage", 4000));
		shadowOf(app.getMainLooper()).idle();
		assertEquals(20f, ksddz.getPower(), 0f);
		assertEquals(-1, ksddz.GetEquipmentType());
	}

	@Test
	public void openUrlOutside() {
		// The second argument "1" opens the URL outside the app; an empty URL must start no
		// activity.
		ksddz.openURL("", "1");
		assertNull(shadowOf(app).getNextStartedActivity());
		ksddz.openURL("http://example.com/", "1");
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://example.com/", intent.getDataString());
	}

	@Test
	public void inAppWebPage() {
		ksddz.openURL("http://example.com/a", "0");
		// The page opens inside m_webLayout as a LinearLayout that holds the WebView, and
		// backButton sits inside the WebView.
		LinearLayout top = (LinearLayout) app.m_webLayout.getChildAt(0);
		WebView web = (WebView) top.getChildAt(0);
		assertEquals("http://example.com/a", shadowOf(web).getLastLoadedUrl());
		assertSame(app.backButton, web.getChildAt(0));
		shadowOf(web).setCanGoBack(true);
		// Back with history must step the WebView back without calling anything native; only
		// backButton closes the page and reports nativeOnWebClose(0).
		app.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertNull(System.getProperty("cocos2dcpp.call"));
		app.backButton.performClick();
		assertEquals(0, app.m_webLayout.getChildCount());
		assertNull(app.m_webView);
		assertEquals("nativeOnWebClose(0)", System.getProperty("cocos2dcpp.call"));
	}

	@Test
	public void payAnalyticsAndDial() {
		ksddz.UMAgentPay("6", "60000", "1");
		java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UMGameAgent");
		// The three string arguments are read as money, coin and source numbers and logged as
		// floats.
		assertEquals("pay money:6.0 coin:60000.0 source:1", logs.get(logs.size() - 1).msg);
		ksddz.makePhoneCall("10086");
		Intent intent = shadowOf(app).getNextStartedActivity();
		// ACTION_DIAL only fills in the dialer, so no call starts without the user.
		assertEquals(Intent.ACTION_DIAL, intent.getAction());
		assertEquals("tel:10086", intent.getDataString());
	}

	@Test
	public void lifecycleReachesChannelSdk() {
		// stop adds nothing under the ChannelSDK tag, so the log holds the resume from setup, then
		// pause and destroy.
		controller.pause().stop().destroy();
		assertEquals("[onResume, onPause, onDestroy]", ShadowLog.getLogsForTag("ChannelSDK").stream()
				.map(l -> l.msg).collect(java.util.stream.Collectors.toList()).toString());
	}
}
