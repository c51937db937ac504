/*
 * Sends webpage shares and payment requests to the WeChat app through the SDK's IWXAPI. onCreate
 * must run before either call, because it stores the context and creates and registers the API
 * with APP_ID_WX. wxShared and wxPay first check that the app is installed and supports the API,
 * logging or showing a long toast and returning if not. After that check they build a request and
 * pass it to api.sendReq.
 */
package com.elrira.ddz.lib.weixin;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXManager {
	private Context m_Context;
	private IWXAPI api;
	public WXManager()
	{
		
	}
	public void onCreate(Context context)
	{
		m_Context = context;
		api = WXAPIFactory.createWXAPI(m_Context, Constants.APP_ID_WX, true);
		api.registerApp(Constants.APP_ID_WX);
	}
	public void wxShared(int nType, String strContent, String strShareURL, String strShowURL)
	{
		// Both guards return before any request is built, so nothing reaches the SDK when the app
		// is missing or too old.
		if (!api.isWXAppInstalled()) {
			Log.e("weixin","\u5bf9\u4e0d\u8d77\u60a8\u8fd8\u6ca1\u6709\u5b89\u88c5\u5fae\u4fe1\uff0c\u8bf7\u5b89\u88c5\u540e\u518d\u6765");
			Toast.makeText(m_Context, "\u5bf9\u4e0d\u8d77\u60a8\u8fd8\u6ca1\u6709\u5b89\u88c5\u5fae\u4fe1\uff0c\u8bf7\u5b89\u88c5\u540e\u518d\u6765",
					Toast.LENGTH_LONG).show();
			Log.e("weixin","\u5bf9\u4e0d\u8d77\u60a8\u8fd8\u6ca1\u6709\u5b89\u88c5\u5fae\u4fe1\uff0c\u8bf7\u5b89\u88c5\u540e\u518d\u6765");
			return;
		} else if (!api.isWXAppSupportAPI()) {
			Toast.makeText(m_Context,
					"\u5bf9\u4e0d\u8d77\u60a8\u7684\u5fae\u4fe1\u7248\u672c\u8fc7\u4f4e\uff0c\u6682\u4e0d\u652f\u6301\u5206\u4eab\uff0c\u8bf7\u5347\u7ea7\u540e\u518d\u6765",
					Toast.LENGTH_LONG).show();
			return;
		}
		
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = strShareURL;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		// The text is the content followed directly by the URL; it also seeds the transaction id.
		String strSharedText = strContent+strShareURL;
		// nType picks both the text field and the scene: 1 sets title and goes to the timeline, 0
		// sets description and goes to a chat session, and 2 sets description and goes to the
		// timeline.
		if(nType==1)
			msg.title = strSharedText;
		else
			msg.description = strSharedText;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction(strSharedText);
		req.message = msg;
		// Only 0 selects the session scene; every other value selects the timeline.
		req.scene = nType==0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		api.sendReq(req);
	}
	private String buildTransaction(final String type) {  
	    // The transaction id is the given text followed by the current milliseconds, so "ab" at
	    // time T gives "ab" + T; a null text gives just T.
	    return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();  
	}
	/**
	 * preOrder is a JSON string holding the server's prepay fields; each listed key must be
	 * present.
	 */
	@SuppressWarnings("unused")
	public void wxPay(String preOrder)
	{
		if (!api.isWXAppInstalled()) {
			Log.e("weixin","\u5bf9\u4e0d\u8d77\u60a8\u8fd8\u6ca1\u6709\u5b89\u88c5\u5fae\u4fe1\uff0c\u8bf7\u5b89\u88c5\u540e\u518d\u6765");
			Toast.makeText(m_Context, "\u5bf9\u4e0d\u8d77\u60a8\u8fd8\u6ca1\u6709\u5b89\u88c5\u5fae\u4fe1\uff0c\u8bf7\u5b89\u88c5\u540e\u518d\u6765",
					Toast.LENGTH_LONG).show();
			Log.e("weixin","\u5bf9\u4e0d\u8d77\u60a8\u8fd8\u6ca1\u6709\u5b89\u88c5\u5fae\u4fe1\uff0c\u8bf7\u5b89\u88c5\u540e\u518d\u6765");
			return;
		} else if (!api.isWXAppSupportAPI()) {
			Toast.makeText(m_Context,
					"\u5bf9\u4e0d\u8d77\u60a8\u7684\u5fae\u4fe1\u7248\u672c\u8fc7\u4f4e\uff0c\u8bf7\u5347\u7ea7\u540e\u518d\u6765",
					Toast.LENGTH_LONG).show();
			return;
		}
		
		JSONObject json;
		try {
			json = new JSONObject(preOrder);
			// A reply carrying "retcode" is an error: no request is sent and "retmsg" is logged
			// instead.
			if(null != json && !json.has("retcode") ){
				PayReq req = new PayReq();
				// A missing key makes getString throw JSONException, which is caught and printed,
				// so no payment request goes out.
				req.appId			= json.getString("appid");
				req.partnerId		= json.getString("partnerid");
				req.prepayId		= json.getString("prepayid");
				req.packageValue	= json.getString("package");
				req.nonceStr		= json.getString("noncestr");
				req.timeStamp		= json.getString("timestamp");
				req.sign			= json.getString("sign");
				
				api.sendReq(req);
			}else{
				Log.d("PAY_GET", "返回错误"+json.getString("retmsg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
