/*
 * Hosts the Unity game and bridges it to the KSDK layer in both directions. SDKCall takes a
 * message name and starts asynchronous work, which is posted to the main thread and handed to
 * KUser, while SDKCallWithRet answers a key with a value at once. Results come back when KSDK
 * invokes the KSDKListener installed by initSDK, which calls sendCallback to deliver a "key~data"
 * string to one fixed Unity object and method. onCreate prepares the splash image, device
 * identifiers and crash reporting before starting the SDK, and each overridden lifecycle callback
 * is also relayed to KSDK.
 */
package com.dranemex.game.play;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.ImageView;

import com.dranemex.game.sdk.KSDK;
import com.dranemex.game.sdk.KUser;
import com.dranemex.game.sdk.base.IResult;
import com.dranemex.helper.utils.Helper;
import com.dranemex.helper.utils.KGameUtils;
import com.dranemex.helper.utils.KMacUtils;
import com.dranemex.helper.utils.Logger;
import com.smarx.notchlib.NotchScreenManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Method;
import java.util.Locale;

import org.OpenUDID.OpenUDID_manager;

@SuppressWarnings("ALL")
public class KUnityContext extends UnityPlayerActivity {

	static final String TAG = "com.u3d.plugins";

	/**
	 * Static reference to the most recently created activity, assigned at the start of onCreate.
	 */
	private static Context context;

	private static PowerManager.WakeLock wakeLock = null;// 电源锁

	/**
	 * Incoming message names that SDKCall compares case-sensitively to choose an action.
	 */
	public final static String MSG_SDK_INIT = "SDK_INIT";
	public final static String MSG_SDK_LOGIN = "SDK_LOGIN";
	public final static String MSG_SDK_SWITCH_LOGIN = "SDK_SWITCH_LOGIN";
	public final static String MSG_SDK_SHOW_ACCOUNT_CENTER = "SDK_SHOW_ACCOUNT_CENTER";
	public final static String MSG_SDK_LOGOUT = "SDK_LOGOUT";
	public final static String MSG_SDK_EXIT = "SDK_EXIT";
	public final static String MSG_SDK_SUBMIT_EXTRA_DATA = "SDK_SUBMIT_EXTRA_DATA";
	public final static String MSG_SDK_PAY = "SDK_PAY";
	public final static String MSG_SDK_KILL = "SDK_KILL";
	public final static String MSG_SDK_POST_GIFT_CODE = "SDK_POST_GIFT_CODE";


	/**
	 * Outgoing keys that KSDKListener passes to sendCallback, where they become the part before
	 * "~".
	 */
	public final static String MSG_SDK_INIT_RET = "SDK_INIT_RET";
	public final static String MSG_SDK_LOGIN_RET = "SDK_LOGIN_RET";
	public final static String MSG_SDK_SWITCH_LOGIN_RET = "SDK_SWITCH_LOGIN_RET";
	public final static String MSG_SDK_LOGOUT_RET = "SDK_LOGOUT_RET";
	public final static String MSG_SDK_PAY_RET = "SDK_PAY_RET";
	public final static String MSG_SDK_EXIT_RET = "SDK_EXIT_RET";

	public final static String MSG_SDK_SHOW_LOCAL_EXIT = "SDK_SHOW_LOCAL_EXIT";

	public final static String MSG_SDK_CUSTOMEVENT = "SDK_CUSTOM_EVENT";
	// 启动图
	private ImageView bgView = null;
	/**
	 * Keys that SDKCallWithRet matches ignoring case and hands on to KSDK.dataCall.
	 */
	public static final String OPEN_PRIVACYDISCLOSURE = "openprivacydisclosure";//打开页面的事件
	public static final String OPEN_USERPROTOCOL = "openuserprotocol";//打开页面的事件
	public static final String EXITGAME = "ExitGame";
	/**
	 * The Unity object and method that sendCallback sends to.
	 */
	public static final String CALLBACK_GAMEOBJECT_NAME = "SDK_CALLBACK";
	public static final String CALLBACK_GAMEOBJECT_FUNC = "SDKCallMessage";

	/**
	 * Filled by readImei; getSimImei returns null on failure, so these can become null, which
	 * SDKCallWithRet turns back into "" before returning them.
	 */
	private static String DEVICE_ID_IMEI_1 = "";
	private static String DEVICE_ID_IMEI_2 = "";

	/**
	 * Request code sent with the phone-state permission request and matched again in
	 * onRequestPermissionsResult.
	 */
	private static int REQUEST_READ_PHONE_STATE = 1;

	/**
	 * Opens a fixed protocol page through an ACTION_VIEW intent, leaving the choice of app to the
	 * system; startActivity throws if no installed app can handle it.
	 */
	public void openprivacyDisclosure(){
		Uri url = Uri.parse("http://api.gamesdk.example/sdk-center/protocol/index.html");
		Intent intent = new Intent(Intent.ACTION_VIEW, url);
		startActivity(intent);
	}
	public void openuserProtocol(){
		Uri url = Uri.parse("http://api.gamesdk.example/sdk-center/protocol/user-protocol.txt");
		Intent intent = new Intent(Intent.ACTION_VIEW, url);
		startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		NotchScreenManager.getInstance().setDisplayInNotch(this);
		// Adds the splash image over the Unity view; it stays there until HideSplash removes it.
		InitBgView();
		OpenUDID_manager.sync(this);
		if (OpenUDID_manager.isInitialized()) {
			Logger.d("open udid init success");
		} else {
			Logger.e("open udid init failed");
		}
		// With the permission already granted the IMEI is read now; otherwise reading waits for
		// onRequestPermissionsResult, and if the user refuses, both IMEI fields keep their empty
		// initial value.
		if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			readImei();
		} else {
			requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);
		}
		CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
		Logger.e("activity is init");
		// Runs last, after the splash, identifier and crash-report setup above.
		initSDK();
	}

	/**
	 * 开始加载图片设置
	 */
	public void InitBgView() {
		boolean isChinese = Locale.getDefault().getLanguage().equals("zh");
		String bgImageId = "splash_bg";

		// Looks the image up by name; getIdentifier returns 0 when no drawable named "splash_bg"
		// exists in this package, and then only an error is logged and no view is added.
		int id = this.getResources().getIdentifier(bgImageId, "drawable", this.getPackageName());

		if (id != 0) {
			bgView = new ImageView(this);
			bgView.setBackgroundResource(id);
			mUnityPlayer.addView(bgView);
		} else {
			Log.e(TAG, "can not load the splash image :  " + bgImageId);
		}
	}

	/**
	 * 隐藏设置
	 */
	public void HideSplash() {
		Log.d(TAG, "HideSplash");
		// Posting with zero delay to the main looper moves the removal onto the UI thread,
		// whichever thread calls HideSplash.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "HideSplash run");
				//开始移除启动图
				if (bgView != null) {
					mUnityPlayer.removeView(bgView);
				}
				// Clearing the field makes any later call do nothing.
				bgView = null;
			}
		}, 0);
	}

	public String GetSystemLange() {
		Locale locale = getResources().getConfiguration().locale;
		Log.e("SDK"," system Lange = " +locale.getLanguage());
		Log.e("SDK"," system country = " +locale.getCountry());
		// Returns "language|country", for example "zh|CN" for a Chinese locale in China, or "en|"
		// when the locale has no country.
		return locale.getLanguage()+"|"+locale.getCountry();
	}
	public static String getSimImei(TelephonyManager tm,int id){
		String imei = null;
		try{
			// Looks up getImei(int) by reflection on the manager's runtime class; if the method is
			// missing, access is refused or the call fails, the exception is swallowed and null is
			// returned.
			Class<?> c = Class.forName(tm.getClass().getName());
			Method m = c.getMethod("getImei",int.class);
			Object o = m.invoke(tm,id);
			if(o != null) {
				imei = (String)o;
			}
		}catch(Exception e){}

		return imei;
	}

	private void readImei() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Slots 0 and 1 are queried separately so a dual-SIM device can report both numbers.
		DEVICE_ID_IMEI_1 = getSimImei(tm, 0);
		DEVICE_ID_IMEI_2 = getSimImei(tm, 1);
	}

	/**
	 * Unity通知
	 * @param gameObject
	 * @param msg
	 */
	public void SDKCall(String gameObject, String msg){
		Logger.d("SDKCall : " +gameObject + "   data = " + msg);

		// gameObject carries the message name and must not be null, because equals is called on
		// it.
		if(gameObject.equals(MSG_SDK_INIT)){
			initSDK();
		} else if (gameObject.equals(MSG_SDK_LOGIN)){
			login(msg);
		} else if (gameObject.equals(MSG_SDK_SWITCH_LOGIN)){
			switchLogin();
		} else if (gameObject.equals(MSG_SDK_SHOW_ACCOUNT_CENTER)){
			showAccountCenter();
		} else if (gameObject.equals(MSG_SDK_LOGOUT)){
			logout();
		} else if (gameObject.equals(MSG_SDK_SUBMIT_EXTRA_DATA)){
			submitExtraData(msg);
		} else if (gameObject.equals(MSG_SDK_EXIT)){
			exit();
		} else if (gameObject.equals(MSG_SDK_POST_GIFT_CODE)){
			// 不做处理
		} else if (gameObject.equals(MSG_SDK_PAY)){
			pay(msg);
		} else if (gameObject.equals(MSG_SDK_KILL)){
			// finish closes only the activity; System.exit(0) then ends the whole process.
			finish();
			System.exit(0);
		} else {
			Logger.w("unknown unity message : " + gameObject + "  params : " + msg);
		}
	}

	/**
	 * Unity同步调用方法
	 * @param methods
	 * @param data
	 */
	public String SDKCallWithRet(String methods, String data){
		Log.e("SDK","SDKCallWithRet key = " + methods);
		// Keys match ignoring case, so "MAC" or "Mac" also returns the MAC address; an unmatched
		// key falls through to the final empty string.
		if (methods.equalsIgnoreCase("mac")) {
			return KMacUtils.getMac();
		} else if (methods.equalsIgnoreCase("udid")) {
			// A null UDID is mapped to "" so this key never returns null.
			String udid = OpenUDID_manager.getOpenUDID();
			if (udid == null) {
				return "";
			} else {
				return udid;
			}
		} else if (methods.equalsIgnoreCase("channel_id")) {
			Log.e("SDK","ChannelID = " +Helper.getMeteDataByKey(this,"ksdk.channel_id"));
			return  Helper.getMeteDataByKey(this,"ksdk.channel_id");
		} else if (methods.equalsIgnoreCase("package_id")) {
			return  Helper.getMeteDataByKey(this,"ksdk.package_id");
		} else if (methods.equalsIgnoreCase("imei1")) {
			if(DEVICE_ID_IMEI_1 == null)
				DEVICE_ID_IMEI_1 = "";
			return DEVICE_ID_IMEI_1;
		} else if (methods.equalsIgnoreCase("imei2")) {
			if(DEVICE_ID_IMEI_2 == null)
				DEVICE_ID_IMEI_2 = "";
			return DEVICE_ID_IMEI_2;
		} else if (methods.equalsIgnoreCase("versionCode")) {
			return KGameUtils.getInstance(this).getGameBuild();
		} else if (methods.equalsIgnoreCase("versionName")) {
			return KGameUtils.getInstance(this).getGameVersion();
		} else if (methods.equalsIgnoreCase("appName")) {
			return KGameUtils.getInstance(this).gameName();
		} else if (methods.equalsIgnoreCase("packageName")) {
			return  KGameUtils.getInstance(this).getGameBundle();
		} else if (methods.equalsIgnoreCase("shushuUID")) {
			// These keys are passed unchanged to KSDK.dataCall, which yields "" until KUser has
			// created its user component.
			return  (KSDK.getInstance().dataCall(methods, data));
		} else if (methods.equalsIgnoreCase("deviceID")) {

			return (KSDK.getInstance().dataCall(methods, data));
		} else if (methods.equalsIgnoreCase("isBindGoogle")) {
			return (KSDK.getInstance().dataCall(methods, data));
		} else if (methods.equalsIgnoreCase("quickcode")) {
			return (KSDK.getInstance().dataCall(methods, data));
		} else if (methods.equalsIgnoreCase(OPEN_PRIVACYDISCLOSURE)){
			return (KSDK.getInstance().dataCall(methods, data));
		} else if (methods.equalsIgnoreCase(OPEN_USERPROTOCOL)){
			return (KSDK.getInstance().dataCall(methods, data));
		} else if (methods.equalsIgnoreCase(EXITGAME)){
			return (KSDK.getInstance().dataCall(methods, data));
		}
		return "";
	}

	/**初始化sdk
	 */
	public void initSDK() {
		// Set before init because KSDK drops any result that arrives while no listener is set;
		// calling initSDK again through SDK_INIT replaces the listener with a new one and re-runs
		// init.
		KSDK.getInstance().setSDKListener(new KSDKListener(this));
		KSDK.getInstance().init(this);
		Logger.setLogMode(true);
	}

	/**
	 * 常用回调接口
	 * @param methods
	 * @param data
	 */
	public void sendCallback(String methods, String data){
		if(data == null) {
			data = "";
		}
		// Example: key SDK_LOGOUT_RET with "{}" becomes "SDK_LOGOUT_RET~{}", and null data gives
		// "SDK_INIT_RET~"; none of the key names contain "~", so the first one separates key from
		// data.
		String params = methods + "~" + data;
		UnityPlayer.UnitySendMessage(CALLBACK_GAMEOBJECT_NAME, CALLBACK_GAMEOBJECT_FUNC, params);
	}

	//----------------------------登陆相关接口-----------------------------

	/**登陆接口
	 * @param data 传入具体的渠道
	 */
	public void login(final String data) {
		// Like the request methods below, the call is posted rather than run directly, so KUser is
		// reached on the main thread and this method returns before the login begins.
		KSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				KUser.getInstance().login(data);
			}
		});

	}

	/**账号切换接口
	 */
	public void switchLogin() {
		KSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				KUser.getInstance().switchLogin();
			}
		});
	}

	/**展示账号中心
	 */
	public void showAccountCenter() {
		KSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				KUser.getInstance().showAccountCenter();
			}
		});
	}

	/**上报数据
	 */
	public void submitExtraData(final String data) {
		KSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				Log.e("PlatformState","执行上报数据");
				KUser.getInstance().submitExtraData(data);
			}
		});
	}

	/**登出接口
	 */
	public void logout() {
		KSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {

				KUser.getInstance().logout();
			}
		});

	}

	/**退出接口向渠道发起退出
	 */
	public void exit(){
		KSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				KUser.getInstance().exit();
			}
		});

	}

	/**支付接口
	 */
	public void pay(final String data){
		KSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				KUser.getInstance().pay(data);
			}
		});

	}

	/**数据通信接口
	 * @param key
	 * @param data
	 * @param result
	 */
	public void commonCall(final String key, final String data, final IResult result){
		// The answer arrives later through result, not as a return value.
		KSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				KUser.getInstance().commonCall(key, data, result);
			}
		});
	}
	//------------------------------生命周期相关-------------------------------------

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// KSDK sees each lifecycle event before the superclass does, except configuration changes
		// and permission results, where super runs first.
		KSDK.getInstance().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onStart() {
		KSDK.getInstance().onStart();
		super.onStart();

	}

	@Override
	public void onPause() {
		KSDK.getInstance().onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		KSDK.getInstance().onResume();
		super.onResume();
	}

	@Override
	public void onNewIntent(Intent intent) {
		KSDK.getInstance().onNewIntent(intent);
		super.onNewIntent(intent);

	}

	@Override
	public void onStop() {

		KSDK.getInstance().onStop();
		super.onStop();
	}

	@Override
	public void onDestroy() {
		KSDK.getInstance().onDestroy();
		super.onDestroy();
	}

	@Override
	public void onRestart() {
		KSDK.getInstance().onRestart();
		super.onRestart();
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		KSDK.getInstance().onConfigurationChanged(newConfig);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the phone-state request with a first grant triggers readImei; every result, granted
		// or not, is still passed on to KSDK.
		if (requestCode == REQUEST_READ_PHONE_STATE && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			readImei();
		}
		KSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
