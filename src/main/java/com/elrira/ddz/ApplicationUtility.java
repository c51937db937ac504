/*
 * One instance, made lazily and shared by the whole process, carries state from call to call.
 * setMainActivity has to come first, because Login passes the stored activity to ChannelSDK.login
 * and Pay passes it to ChannelSDK.pay. Pay builds each order from three sources: the map given to
 * setAppInfo, its own arguments and the count from setnumcont. Login hands ChannelSDK.login's
 * answer straight to ksddz.JavaDatingLoginFinish, and the lifecycle methods only forward to
 * ChannelSDK.
 */
package com.elrira.ddz;

import android.app.Activity;
import android.util.Log;

import com.channel.sdk.ChannelSDK;
import com.elrira.ddz.lib.qq.QQManager;
import com.elrira.ddz.lib.weixin.WXManager;
import com.elrira.ddz.testinlib.TestInManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the main activity and the share managers, and hands pay, login and the lifecycle to the
 * channel's SDK.
 */
public class ApplicationUtility {
	private static ApplicationUtility _instance = null;
	private Activity m_Activity;
	/**
	 * Empty until setAppInfo is called, so a Pay made before that sends only the order's own
	 * fields.
	 */
	private Map<String,String> m_AppInfo = new HashMap<String,String>();
	private WXManager m_WXManager;
	private QQManager m_QQManager;
	/**
	 * Pay never resets this, so a count set once stays on every later pay until it is set again.
	 */
	private String m_numcont = "1";

	public static ApplicationUtility getInstance() {
		if (_instance == null) {
			_instance = new ApplicationUtility();
		}
		return _instance;
	}
	public void setMainActivity(Activity activity) {
		m_Activity = activity;
		m_WXManager = new WXManager();
		m_WXManager.onCreate(activity);
		m_QQManager = new QQManager();
		m_QQManager.onCreate(activity);
		m_QQManager.qqInit(activity);
		new TestInManager().TestInInit(activity);
	}
	public void setAppInfo(Map<String,String> appInfo) {
		// Keeps the caller's map itself rather than a copy, so later changes to that map show up
		// in the next order.
		m_AppInfo = appInfo;
	}
	public WXManager getWXManager() {
		return m_WXManager;
	}
	public QQManager getQQManager() {
		return m_QQManager;
	}
	public void OnResume(Activity activity) {
		ChannelSDK.onResume(activity);
	}
	public void OnPause(Activity activity) {
		ChannelSDK.onPause(activity);
	}
	public void OnDestroy(Activity activity) {
		ChannelSDK.onDestroy(activity);
	}
	// The count set here goes with the next pay.
	public void setnumcont(String num) {
		m_numcont = num;
	}
	public void Pay(String payCode, String userId, String price, String channelId, String orderId,
			String ThridPay, String notifyURL, String pData, String propName) {
		// Copied so that the order fields never land in m_AppInfo; a key put below overrides an
		// app-info key of the same name. ShareTest sees CHANNEL_ID=1005 from the app info next to
		// num=3 from setnumcont.
		Map<String,String> order = new HashMap<String,String>(m_AppInfo);
		order.put("payCode", payCode);
		order.put("userId", userId);
		order.put("price", price);
		order.put("channelId", channelId);
		order.put("orderId", orderId);
		order.put("ThridPay", ThridPay);
		order.put("notifyURL", notifyURL);
		order.put("pData", pData);
		order.put("propName", propName);
		order.put("num", m_numcont);
		String result = ChannelSDK.pay(m_Activity, order);
		Log.e("Pay", "order:" + order + " result:" + result);
	}
	public void Login() {
		ksddz.JavaDatingLoginFinish(ChannelSDK.login(m_Activity));
	}
}
