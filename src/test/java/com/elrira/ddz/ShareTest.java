/*
 * Robolectric tests for sharing to WeChat and QQ, for WeChat's answer activity, for WeChat and
 * channel pay, and for third-party login, all run against the SDK stubs. Requests to other apps
 * are read back as started activities through sent, and installed apps are faked with install.
 * Each test can therefore move from a missing app, to an old version, to one that works.
 */
package com.elrira.ddz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.elrira.ddz.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	ksddz app;

	@Before
	public void start() {
		System.clearProperty("cocos2dcpp.call");
		app = Robolectric.buildActivity(ksddz.class).setup().get();
	}

	void install(String packageName, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionCode = versionCode;
		// The stubs ask the package manager, so this alone makes the app count as installed at
		// that version code.
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	Intent sent() {
		// Takes the oldest started activity not yet read, so null means nothing was sent since the
		// last call.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void shareToWeChat() {
		ksddz.SharedToWX(0, "text ", "http://s/", "http://show/");
		assertNull(sent());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("\u5b89\u88c5\u5fae\u4fe1"));
		// Version code 1 is below the 1000 that IWXAPI needs, so a different toast appears and
		// still no Intent is sent; 2000 passes.
		install("com.tencent.mm", 1);
		ksddz.SharedToWX(0, "text ", "http://s/", "http://show/");
		assertNull(sent());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("\u7248\u672c\u8fc7\u4f4e"));
		install("com.tencent.mm", 2000);
		ksddz.SharedToWX(0, "text ", "http://s/", "http://show/");
		Intent chat = sent();
		assertEquals("com.tencent.mm", chat.getPackage());
		assertEquals(0, chat.getIntExtra("scene", -1));
		assertEquals("text http://s/", chat.getStringExtra("description"));
		assertNull(chat.getStringExtra("title"));
		assertEquals("http://s/", chat.getStringExtra("webpageUrl"));
		ksddz.SharedToWX(1, "text ", "http://s/", "http://show/");
		Intent timeline = sent();
		assertEquals(1, timeline.getIntExtra("scene", -1));
		assertEquals("text http://s/", timeline.getStringExtra("title"));
	}

	@Test
	public void weChatAnswer() {
		ActivityController<WXEntryActivity> failed = Robolectric.buildActivity(WXEntryActivity.class,
				new Intent().putExtra("errCode", -2)).create();
		assertNull(System.getProperty("cocos2dcpp.call"));
		assertTrue(failed.get().isFinishing());
		ActivityController<WXEntryActivity> shared = Robolectric.buildActivity(WXEntryActivity.class,
				new Intent().putExtra("errCode", 0)).create();
		assertEquals("SharedSuccess(WXShared)", System.getProperty("cocos2dcpp.call"));
		assertTrue(shared.get().isFinishing());
	}

	@Test
	public void shareToQQ() {
		ksddz.SharedToQQ("title", "text ", "http://s/", "http://icon/");
		assertNull(sent());
		// Without QQ the stub calls onError, and no SharedSuccess follows.
		assertNull(System.getProperty("cocos2dcpp.call"));
		install("com.tencent.mobileqq", 1);
		ksddz.SharedToQQ("title", "text ", "http://s/", "http://icon/");
		Intent intent = sent();
		assertEquals("com.tencent.mobileqq", intent.getPackage());
		assertEquals("text http://s/", intent.getStringExtra("summary"));
		assertEquals("ksddz", intent.getStringExtra("appName"));
		// The stub calls onComplete as soon as the Intent starts, so success is reported at once.
		assertEquals("SharedSuccess(QQShared)", System.getProperty("cocos2dcpp.call"));
	}

	@Test
	public void weChatPay() {
		install("com.tencent.mm", 2000);
		// An error answer and an answer missing prepayid must both send nothing to WeChat.
		ksddz.buy("{\"retcode\":-1,\"retmsg\":\"no\"}");
		ksddz.buy("{\"appid\":\"wx1\",\"partnerid\":\"p\"}");
		assertNull(sent());
		ksddz.buy("{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pre1\",\"package\":\"Sign=WXPay\","
				+ "\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}");
		Intent intent = sent();
		assertEquals("pre1", intent.getStringExtra("prepayId"));
		assertEquals("wx1", intent.getStringExtra("appId"));
	}

	@Test
	public void channelPay() {
		ksddz.setnumcont("3");
		ksddz.buy("code", "u1", "6", "1005", "o1", "0", "http://n/", "data", "chips");
		String log = ShadowLog.getLogsForTag("Pay").get(0).msg;
		// num=3 comes from setnumcont and CHANNEL_ID=1005 from the stored app info; the stub's pay
		// always answers unpaid.
		assertTrue(log, log.contains("num=3") && log.contains("orderId=o1") && log.contains("CHANNEL_ID=1005"));
		assertTrue(log, log.endsWith("result:unpaid"));
	}

	@Test
	public void thirdPartyLogin() {
		ksddz.LoadThirdLoginWnd();
		String first = System.getProperty("cocos2dcpp.call");
		assertTrue(first, first.startsWith("JavaDatingLoginFinish(guest-"));
		// The second login must return the same guest ID, which the stub keeps in preferences.
		ksddz.LoadThirdLoginWnd();
		assertEquals(first, System.getProperty("cocos2dcpp.call"));
	}
}
