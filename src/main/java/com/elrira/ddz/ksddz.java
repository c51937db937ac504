/*
 * Hosts a Cocos2d-x game on Android and gives native game code static entry points for device
 * data, sharing, payment, login, opening URLs and downloading an APK. onCreate stores this
 * activity in static fields that the static helpers read without null checks, so those helpers
 * work only after creation. onCreate also starts the analytics and push SDKs and registers a
 * battery receiver whose readings land in the static power and EquipmentType fields. It adds an
 * empty frame layout that later holds an in-app web page. Work that touches views, services or
 * other activities is posted with runOnUiThread. Closing the page, by button or key, ends in
 * nativeOnWebClose so native code learns of it.
 */
package com.elrira.ddz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

public class ksddz extends Cocos2dxActivity{
    /**
     * Set once in onCreate; every static helper below dereferences one of these.
     */
    public static ksddz _ksddz = null;
    public static Context _Context  = null;
    private static Activity _activity = null;
    /**
     * Charge percentage written by BatteryReceiver and read by getPower; it stays 0 until the
     * first battery broadcast arrives.
     */
    public static float power = 0;
    /**
     * Starts at 1 and is only changed by BatteryReceiver, to -1 when temperature or voltage is
     * absent or to 0 when either reads zero; a normal reading keeps the previous value.
     */
    public static int EquipmentType = 1;
    
    /**
     * m_webView is non-null only while an in-app page is shown, which onKeyDown relies on to route
     * keys to the page.
     */
    WebView m_webView;
    FrameLayout m_webLayout;
    LinearLayout topLayout;
    Button backButton;
    BatteryReceiver batteryReceiver;
    
    /**
     * Loads the native library at class initialisation, before any native method declared below
     * can be called.
     */
    static
    {
    	System.loadLibrary("cocos2dcpp");
    }
    
    static class BatteryReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
        	if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
        		int level = intent.getIntExtra("level", 0);     //0-100
        		int scale = intent.getIntExtra("scale", 100);   //100
        		// Integer division happens before the float store, so level 57 with scale 100
        		// gives 57, and level 1 with scale 3 gives 33 rather than 33.33.
        		power = level * 100 / scale;
        	}
        	
        	int    nTemperature = 0;
        	int    nVoltage = 0;
        	// -1 is the default for an absent extra, which the check below treats as "not read".
        	nTemperature = intent.getIntExtra("temperature", -1);
        	nVoltage = intent.getIntExtra("voltage", -1);
        	
        	if( nTemperature == -1 || nVoltage == -1 ) {
        		//未读到电池温度或电压
        		EquipmentType = -1;
        	} else if( nTemperature == 0 || nVoltage == 0 ) {
        		//电池温度或电压为0
        		EquipmentType = 0;
        	} 
        } 
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The statics are assigned first because GetChannelId and getVersionCode, called further
		// down, read _Context.
		_ksddz = this;
	    _Context = this;
	    _activity = this;

	    Cocos2dxHelper.init(this,this);
		//保持屏幕常亮
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		//umeng
		UMGameAgent.setDebugMode(true);
		UMGameAgent.init(this);
		// Paired with unregisterReceiver in onDestroy.
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		batteryReceiver = new BatteryReceiver();
        registerReceiver(batteryReceiver, intentFilter);
	    //极光开启debug。logcat能看到极光sdk输出的日志。
	    JPushInterface.setDebugMode(true);   
	    //初始化
	    JPushInterface.init(_Context);
	    
	    ApplicationUtility.getInstance().setMainActivity(_activity);
	    
	    // Metadata handed to ApplicationUtility; the channel and version helpers fall back to "0"
	    // when their lookups fail.
	    Map<String,String> _baseInfoMap = new HashMap<String,String>();
	    _baseInfoMap.put("CHANNEL_ID", GetChannelId());
	    _baseInfoMap.put("VERSION_CODE", getVersionCode());
        _baseInfoMap.put("APP_NAME",  _activity.getApplicationInfo().loadLabel(_activity.getPackageManager()).toString());
	    ApplicationUtility.getInstance().setAppInfo(_baseInfoMap);
	    
	    Log.e("cocos","getAndroidID:"+getAndroidID());
	    
		// Full-screen container layered over the game view; it is empty until InnerDoOpenURL adds
		// a page and removeWebView takes it out.
		m_webLayout = new FrameLayout(this);
		addContentView(m_webLayout,
				new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
	}
	/**
	 * Hands the URL to whichever app handles ACTION_VIEW, leaving the game activity.
	 */
	public  void DoOpenURL(final String url)
	{
		runOnUiThread( new Runnable( ) {
		@Override
		public void run() {
			Uri uri = Uri.parse(url);
			Intent it = new Intent(Intent.ACTION_VIEW,uri);
			startActivity(it);
		}
		} );
	}
	/**
	 * Builds a new page, layout and close button on each call and overwrites the fields that
	 * removeWebView later reads.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public  void InnerDoOpenURL(final String url)
	{
		runOnUiThread( new Runnable( ) {
		@Override
		public void run() {
			m_webView = new WebView(_activity);
			
			m_webView.getSettings().setJavaScriptEnabled(true);
			m_webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
			m_webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
			m_webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			m_webView.getSettings().setLoadWithOverviewMode(true); 
			m_webView.loadUrl(url);
			m_webView.requestFocus();
			m_webView.setWebViewClient(new WebViewClient(){
				
				// Returning true keeps every navigation inside this view: ordinary links are
				// reloaded here, while any URL containing "tel:" is dropped without loading.
				public boolean shouldOverrideUrlLoading(WebView view, String url)
				{
					if (url.indexOf("tel:") < 0)
					{
						view.loadUrl(url);
					}
					return true;
				}
			});		

			topLayout = new LinearLayout(_activity);
			topLayout.setOrientation(LinearLayout.HORIZONTAL);
			
			backButton = new Button(_activity);
			backButton.setBackgroundResource(R.drawable.btn_close2);
			backButton.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
			backButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
							removeWebView();
					   }
			});
			// The button is a child of the WebView itself, so it is drawn over the page content.
			m_webView.addView(backButton);
			
			topLayout.addView(m_webView,
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.FILL_PARENT));
			
			 topLayout.setBackgroundColor(Color.rgb( 255, 255, 255));
			m_webLayout.addView(topLayout);
		}
		} );
	}
	/**
	 * Detaches the container, removes and destroys the WebView, then the button. Clearing
	 * m_webView stops onKeyDown from routing keys here, and nativeOnWebClose(0) reports the close
	 * to native code. It runs on the UI thread from both callers, the button click and onKeyDown.
	 */
	public void removeWebView(){
		m_webLayout.removeView(topLayout);
		topLayout.destroyDrawingCache();
		topLayout.removeView(m_webView);
		m_webView.destroy();
		topLayout.removeView(backButton);
		backButton.destroyDrawingCache();
		m_webView = null;
		nativeOnWebClose(0);
	}
	/**
	 * Arguments are final so the posted Runnable can capture them; the share itself runs on the UI
	 * thread through ApplicationUtility's WX manager.
	 */
	public static void SharedToWX(final int nType , final String strContent,final String strShareURL, final String strShowURL)
	{
		_ksddz.runOnUiThread( new Runnable( ) {
			@Override
			public void run() {
				ApplicationUtility.getInstance().getWXManager().wxShared(nType, strContent, strShareURL, strShowURL);
			}
			} );
		
	}
	/**
	 * Same pattern as SharedToWX, forwarding the four strings to the QQ manager.
	 */
	public static void	   SharedToQQ(final String strTitle , final String strContent ,final String strShareURL ,final String strIconURL )
	{
		_ksddz.runOnUiThread( new Runnable( ) {
			@Override
			public void run() {
				ApplicationUtility.getInstance().getQQManager().doQQShared(   strTitle ,  strContent , strShareURL ,  strIconURL );
			}  
			} );
		
	}
	@Override
	protected void onResume() {
		// SDK resume hooks run before super.onResume, mirroring the pause order below.
		UMGameAgent.onResume(this);
		ApplicationUtility.getInstance().OnResume(this);
		JPushInterface.onResume(this);
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		UMGameAgent.onPause(this);
		ApplicationUtility.getInstance().OnPause(this);
		JPushInterface.onPause(this);
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		ApplicationUtility.getInstance().OnDestroy(this);
		// Undoes the registration made in onCreate.
		unregisterReceiver(batteryReceiver);
		super.onDestroy();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onNewIntent(Intent intent) 
	{
		super.onNewIntent(intent);
	}
	//如果退出到中间WEB界面，那么移除 WEB界面
	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent event) {
		// With a page open, back steps through page history while there is any; any other key, or
		// back on the first page, closes the page. The override never calls super.onKeyDown and
		// always returns false.
		if ( m_webView != null ) {
			if ( m_webView.canGoBack() && keyCoder == KeyEvent.KEYCODE_BACK ) {
				m_webView.goBack();
			}
			else {
				removeWebView();
			}
		}
		return false;
	}
	@Override
	protected void onStop(){
		super.onStop();
	}
	
	@Override
	protected void onRestart()
	{
		super.onRestart();
	}
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// ksddz should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;        
	}
	
	public static void openURL(String url,String strDownload)
	{
		// An empty URL is ignored; strDownload exactly "1" opens the URL externally, and any other
		// value opens it in-app.
		if(url.length() != 0) {
			if ( strDownload.equals("1") ) {
				_ksddz.DoOpenURL(url);
			}
			else {
				_ksddz.InnerDoOpenURL(url);
			}
		}
	}
	public static void downloadAPK(String url){ 
		if(url.length() != 0) {
			_ksddz._downLoadAPK(url);
		}
	}
	//下载安装文件，Android
	public  void _downLoadAPK(final String url)
	{
		// Only one download runs at a time: while UpdateService reports one in progress, its
		// existing dialog is shown again instead of starting another service.
		runOnUiThread( new Runnable( ) {
			@Override
			public void run() {	
				if (!UpdateService.isDownLoading) {
					Intent intent = new Intent(ksddz._ksddz, UpdateService.class);
					intent.putExtra("path", getString(R.string.app_name));
					intent.putExtra("down_url", url);
					ksddz._ksddz.startService(intent);
				} else if (UpdateService.instance != null) {
					UpdateService.instance.dialog.show();
				}
			}
		} );
	}
	/**
	 * Implemented in the native library loaded in the static block.
	 */
	private static native void nativeOnWebClose(int nCode);
	static native void JavaDatingLoginFinish( String openID );
	//获取版本号  
    public static String getVersionName() {
        // Returns "0" when the package lookup throws.
        String versionName = "0";
        try {
            // ---get the package info---  
            PackageManager pm = _Context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(_Context.getPackageName(),
					0);
           
            versionName = pi.versionName;
           
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return versionName;
    }
    public static String getVersionCode() {
    	String strVer = "0";
        try {
            // ---get the package info---  
            PackageManager pm = _Context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(_Context.getPackageName(),
					0);
           
			// Formats the integer versionCode, so 12 becomes "12"; any exception silently leaves
			// "0".
			strVer = String.format( "%d", pi.versionCode );
           
        } catch (Exception e) {
        		
        }
        return strVer;
	}   
	public static String GetChannelId() 
	{
		// Reads the ChannelId meta-data entry from the manifest and falls back to "0" when the
		// application info cannot be loaded.
		PackageManager pm = _Context.getPackageManager();
		String packName = _Context.getPackageName();
		ApplicationInfo info = null;
		String strChannelId = "0";
		try 
		{
			// 获取ApplicationInfo对象，用以获取应用程序的元数据信息，后者为代码中获取meta-data值的关键代码  
		    info = pm.getApplicationInfo(packName, PackageManager.GET_META_DATA);  
		} 
		catch (PackageManager.NameNotFoundException e) 
		{
			e.printStackTrace();
		} 
		if ( info != null ) {
	        // Bundle.getInt returns 0 when ChannelId is absent or not stored as an integer; then
	        // the string value is read, or "0" when there is none. ChannelId 1005 gives "1005".
	        String intId = String.format( "%d", info.metaData.getInt("ChannelId") );
	        if ( !intId.equals("0") ) {
	        	strChannelId = intId;
	        }
	        else {
	        	strChannelId = info.metaData.getString("ChannelId", intId);
	        }
		}
		else {
			strChannelId = "0";
		}
	    return strChannelId;
	}
	public static String GetPackageName() {
		//获取包名
		String strPackageName = "-";
		// Returns "-" if reading the package name throws, for example before onCreate has set
		// _ksddz.
		try {
		    strPackageName = _ksddz.getPackageName();  
	    } catch(Exception e) {  
		}
		return strPackageName;
	}
	//获取AndroidManifest.xml中的RecommenderID值
	public static String GetRecommenderID() {
		// The "0" default survives only an exception; when the entry is missing, Bundle.getString
		// returns null and that null is returned.
		String strRecommenderID = "0";
		PackageManager pm = _Context.getPackageManager();
		String packName = _Context.getPackageName();
		try {
			// 获取ApplicationInfo对象，用以获取应用程序的元数据信息，后者为代码中获取meta-data值的关键代码  
			ApplicationInfo info = pm.getApplicationInfo(packName, PackageManager.GET_META_DATA);
			if ( info != null ) {
			       strRecommenderID = info.metaData.getString("RecommenderID");
			}
		} catch(Exception e) {
			e.printStackTrace();
			strRecommenderID = "0";
		}
		return strRecommenderID;
	}
	//获取手机序列号
	public static String getIMEI()
	{
		// Yields "-" for a null or empty ID or any exception, such as a denied permission.
		String ids = "-";
		try
		{
			TelephonyManager tm = (TelephonyManager) _Context.getSystemService(Context.TELEPHONY_SERVICE);
			ids = tm.getDeviceId();
			if(ids==null || ids.length()==0 )
			{
				ids = "-";
			}
		}
		catch(Exception e)
		{
			ids = "-";
		}
		return (ids);
	}

	
	//获取手机物理地址
	public static String getWlanMac()
	{
		// Same fallback rule as getIMEI: "-" for a null or empty address or any exception.
		String ids = "-";
		try
		{
			WifiManager wm = (WifiManager) _ksddz.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wi = wm.getConnectionInfo();
			ids = wi.getMacAddress();
			if(ids==null || ids.length()==0 )
			{
				ids = "-";
			}
		}
		catch(Exception e)
		{
			ids = "-";
		}
		return (ids);
	}
	
	public static String getAndroidID()
	{
		// "35" followed by 13 digits, each the last digit of one Build field's length; a BOARD
		// twelve characters long contributes 2.
		String m_szDevIDShort = "35" +(Build.BOARD.length()%10)+ (Build.BRAND.length()%10) + 
				(Build.CPU_ABI.length()%10)+(Build.DEVICE.length()%10)+ (Build.DISPLAY.length()%10)+
				(Build.HOST.length()%10)+(Build.ID.length()%10)+(Build.MANUFACTURER.length()%10)+
				(Build.MODEL.length()%10)+(Build.PRODUCT.length()%10)+(Build.TAGS.length()%10)+
				(Build.TYPE.length()%10)+(Build.USER.length()%10); 
		String serial;
		try 
		{
			// SERIAL is a static field, so the object passed to get is ignored. The UUID is built
			// from the hash codes of both strings, and "-" is returned only when reflection fails.
			serial = android.os.Build.class.getField("SERIAL").get("-").toString();

			//用硬件信息和序列号生成UUID
		    return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
		} catch (Exception exception) 
		{
			serial = "-";
		}
		return serial;
	}

	public static void buy(String payCode,String userId, String price,String channelId,String orderId,String ThridPay, String notifyURL,String pData,String propName)
	{
		// Copies are final so the Runnable can capture them; all nine values are forwarded
		// unchanged to ApplicationUtility.Pay on the UI thread.
		final String _payCode = payCode;
		final String _userId = userId;
		 final String _price = price;
		 final String _channelId = channelId;
		 final String	_orderId = orderId;
		 final String    _ThridPay =    ThridPay;
		 final String _notifyURL = notifyURL;
		 final String _pData = pData;
		final String _propName = propName;
		
		
		 Log.e("buy",String.format(" userId:%s, propName:%s, pData:%s, price:%s",_userId,_propName,_pData,_price));
		_ksddz.runOnUiThread( new Runnable( ) {
			@Override
			public void run() {
				ApplicationUtility.getInstance().Pay(_payCode,_userId,_price,_channelId,_orderId,_ThridPay,_notifyURL,_pData,_propName);
				
				}
		});
	}
	/**
	 * Single-argument overload that sends a prepared order string to the WX manager's payment
	 * instead of the general Pay path.
	 */
	public static void buy(final String preOrder){
		_ksddz.runOnUiThread( new Runnable() {
			
			@Override
			public void run() {
				ApplicationUtility.getInstance().getWXManager().wxPay(preOrder);
			}
		});
	}
	
	public static void LoadThirdLoginWnd()
	{
		
		_ksddz.runOnUiThread( new Runnable( ) {
			@Override
			public void run() {
				// Login runs on the UI thread because it is reached from native code.
				ApplicationUtility.getInstance().Login();
			}
			} );
	}
	
	public static void UMAgentPay(String price, String chipsNum, String payType)
	{
		// Each string is parsed here; a malformed value throws NumberFormatException back to the
		// caller before anything is logged.
		UMGameAgent.pay(Double.parseDouble(price), Double.parseDouble(chipsNum), Integer.parseInt(payType));
		
		Log.e("UMAgentPay", "price:"+price +"chips num:"+chipsNum+" pay type:"+payType);
	}
	
	public static float getPower(){
		return power;
	}
	
	public static int getWifiRssi(int nNumLeves) {
		int numLevel = -1;
		WifiManager wifiManager = (WifiManager) _Context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
            	// Buckets the RSSI into nNumLeves levels from 0 to nNumLeves-1, so with 5 levels
            	// the result is 0 to 4; -1 means no manager or no connection info.
            	numLevel = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), nNumLeves);
            }
        }
		return numLevel;
	}
	
	public static int getProvidersID() {
		TelephonyManager tm = (TelephonyManager) _Context.getSystemService(Context.TELEPHONY_SERVICE);
		String IMSI = tm.getSubscriberId();
		
		int nProvideID = 0;
		try {
			if (IMSI != null) {
				// Parses the first five characters of the subscriber ID; a null ID, one shorter
				// than five characters or non-digits leave 0.
				nProvideID = Integer.parseInt( IMSI.substring(0,5) );
			}
		} catch( Exception e) {
		}
		
		return nProvideID;
	}

	public static void makePhoneCall( String strNumber ) {
		// ACTION_DIAL opens the dialer with the number filled in without placing the call.
		Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+strNumber));
		_ksddz.startActivity(intent);
		
	}
	
	public static void setnumcont(String num){
		ApplicationUtility.getInstance().setnumcont(num);
	}
	
	public static int getAPILevel() {
		int nAPILevel = 0;
		try {
			 // SDK_INT is read directly, so the 0 default and the catch apply only if that read
			 // throws.
			 nAPILevel = android.os.Build.VERSION.SDK_INT;
		} catch (Exception e) {
			
		}
		return nAPILevel;
	}
	
	public static int GetEquipmentType() {
		// 1 until a battery broadcast shows a missing or zero temperature or voltage.
		return EquipmentType;
	}
}
