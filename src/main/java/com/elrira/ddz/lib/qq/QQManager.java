/*
 * Wraps the QQ SDK to share a link card to QQ and report success to native code through JNI.
 * onCreate must run first to keep the context and create the Tencent instance, and qqInit must
 * supply the Activity before doQQShared uses both. The result arrives on qqShareListener, and only
 * completion is acted on, by calling the native SharedSuccess with "QQShared".
 */
package com.elrira.ddz.lib.qq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QQManager {
	private Context m_Context;
	private Activity m_Activity;
	private Tencent mTencent;	//mTencent对象
	
	public QQManager()
	{
		
	}
	public void onCreate(Context context)
	{
		m_Context = context;
		mTencent = Tencent.createInstance(Constants.APP_ID_QQ, m_Context);
	}
	public void qqInit(Activity Activity)
	{
		m_Activity = Activity;
	}
	public void doQQShared(String strTitle, String strContent, String strShareURL, String strIconURL)
	{
		Bundle params = new Bundle();
		params.putString("title", strTitle);
		params.putString("targetUrl", strShareURL);
		// The share URL is appended to the content with no separator; content "Hi" and URL "u"
		// give "Hiu".
		params.putString("summary", strContent+strShareURL);
		params.putString("imageUrl", strIconURL);
		// The app name on the card is the installed app's label, read through the stored context.
		params.putString("appName", m_Context.getApplicationInfo().loadLabel(m_Context.getPackageManager()).toString());
		params.putInt("req_type", 1);
		params.putInt("cflag", 0);
		mTencent.shareToQQ(m_Activity, params, qqShareListener);//分享
	}
	
	/*
	 * 分享的instance
	 */
	IUiListener qqShareListener = new IUiListener() {
	    @Override
	    public void onCancel() {
	        //取消时操作
	    }
	    @Override
	    public void onComplete(Object response) {
	        //分享成功时操作
	    	SharedSuccess("QQShared");
	    }
	    @Override
	    public void onError(UiError e) {
	        //分享出错时操作
	    }
	};
	private native static void SharedSuccess(String strShareType);//Jni方法 调用 分享成功
}
