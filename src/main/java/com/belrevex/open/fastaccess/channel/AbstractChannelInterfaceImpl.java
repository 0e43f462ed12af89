/*
 * Base class for every channel, built from the packaged config: the back end URL and the channel
 * name. getCurrentSingleton reads that config once and creates the channel class the name points
 * to. The init and login methods store the game's callbacks, and pay(context, itemName, amount,
 * callBackInfo) later uses the stored payCallback. Subclasses fill in channelUid, sessionId and
 * nickName, then call validateSid. That call asks the back end on a new thread and stores the
 * answer in userLoginResponse, which getCallBackInfo then reads. Each optional feature defaults to
 * a no-op, false, 0, null or an empty map.
 */
package com.belrevex.open.fastaccess.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrevex.open.fastaccess.channel.bi.BiInterface;
import com.belrevex.open.fastaccess.channel.callback.ILoginResponse;
import com.belrevex.open.fastaccess.channel.push.PushInterface;
import com.belrevex.open.fastaccess.channel.util.GameInfoUtil;
import com.belrevex.open.fastaccess.proxy.HandlerThreadRunner;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Base of every channel: keeps the callbacks and the login, checks the login with the back end,
 * and answers as a channel without it for each feature that a channel lacks.
 */
public abstract class AbstractChannelInterfaceImpl implements ChannelInterface {

	// The packaged config, in the assets: the back end's URL and the channel.
	private static final String CONFIG_FILE = "fastaccess_config.json";

	/**
	 * getSdkVersion returns this value whatever the channel.
	 */
	private static final String SDK_VERSION = "1.0";

	public static Map<String, String> parms;

	/**
	 * Null until getCurrentSingleton succeeds; after a failed attempt it stays null, so the next
	 * call reads the config again.
	 */
	private static ChannelInterface currentSingleton;

	/**
	 * Its url must end with "/", because validateSid appends "validateSid" to it directly.
	 */
	protected BuildPackageInfo buildPackageInfo;

	protected InitCallback initCallback;

	/**
	 * Set by setLoginCallback and by the four-argument applicationInit; the last of the two calls
	 * wins.
	 */
	protected com.belrevex.open.fastaccess.channel.callback.LoginCallback loginCallback2;

	protected PayCallback payCallback;

	/**
	 * Null until validateSid gets code 0. It is written on validateSid's own thread.
	 */
	protected UserLoginResponse userLoginResponse;

	/**
	 * channelUid, nickName and sessionId must be set before validateSid runs; they go out as uid,
	 * nickName and sid.
	 */
	protected String channelUid;

	protected String nickName;

	protected String sessionId;

	// Appended as it stands to the login check's query string.
	protected String extendInfo;

	private HandlerThreadRunner glRunner;

	private BindPhoneCallback bindPhoneCallback;

	private ServerPayCallback serverPayCallback;

	/**
	 * getCurrentSingleton calls this constructor by reflection, so each channel class needs a
	 * public constructor that takes exactly a BuildPackageInfo.
	 */
	public AbstractChannelInterfaceImpl(BuildPackageInfo buildPackageInfo) {
		this.buildPackageInfo = buildPackageInfo;
	}

	/**
	 * Makes, once, the channel that the packaged config names: impl.name.NAMEChannelInterfaceImpl.
	 */
	public static synchronized ChannelInterface getCurrentSingleton(Context context) {
		// Only the first successful call reads the asset; later calls return the same instance and
		// ignore their context.
		if (currentSingleton == null) {
			// try-with-resources closes the asset stream whether parsing succeeds or fails.
			try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
				BuildPackageInfo buildPackageInfo = JSON.parseObject(in, BuildPackageInfo.class);
				String name = buildPackageInfo.getChannelInfo().getChannelName();
				// For a channel name "dangle" this gives
				// com.belrevex.open.fastaccess.channel.impl.dangle.DANGLEChannelInterfaceImpl.
				// Locale.ROOT keeps the upper-casing the same on every device locale.
				String className = "com.belrevex.open.fastaccess.channel.impl." + name + "." + name.toUpperCase(Locale.ROOT) + "ChannelInterfaceImpl";
				currentSingleton = (ChannelInterface) Class.forName(className).getConstructor(BuildPackageInfo.class).newInstance(buildPackageInfo);
			} catch (Exception e) {
				throw new IllegalStateException("no channel from " + CONFIG_FILE, e);
			}
		}
		return currentSingleton;
	}

	@Override
	public void setGLRunner(HandlerThreadRunner glRunner) {
		this.glRunner = glRunner;
	}

	@Override
	public void onCreate(Context context) {
	}

	@Override
	public void onCreate(Activity activity, InitCallback initCallback) {
		// The callback is stored before applicationInit runs, so the subclass's init can already
		// report through it.
		this.initCallback = initCallback;
		applicationInit(activity);
	}

	@Override
	public void setLoginCallback(com.belrevex.open.fastaccess.channel.callback.LoginCallback loginCallback) {
		this.loginCallback2 = loginCallback;
	}

	@Override
	public void applicationInit(Context context) {
	}

	/**
	 * Chain: four arguments store the login callback, three store the init and pay callbacks, and
	 * one argument is the subclass hook.
	 */
	@Override
	public void applicationInit(Context context, InitCallback initCallback, LoginCallback loginCallback, PayCallback payCallback) {
		this.loginCallback2 = loginCallback;
		applicationInit(context, initCallback, payCallback);
	}

	@Override
	public void applicationInit(Context context, InitCallback initCallback, PayCallback payCallback) {
		this.initCallback = initCallback;
		this.payCallback = payCallback;
		applicationInit(context);
	}

	@Override
	public PushInterface getPushInterface(Context context) {
		// Null means the channel has no push support; getBiInterface answers null the same way.
		return null;
	}

	@Override
	public BiInterface getBiInterface(Context context) {
		return null;
	}

	@Override
	public void login(Context context, Object customParam, OnMaintenanceCallback onMaintenanceCallback) {
		// The maintenance callback is dropped, and the call goes on as a plain login.
		login(context, customParam);
	}

	@Override
	public boolean hasAccountManage() {
		return false;
	}

	@Override
	public void community(Context context, Object customParam) {
	}

	@Override
	public boolean hasCommunity() {
		return false;
	}

	@Override
	public void customerService(Context context) {
	}

	@Override
	public boolean hasCustomerService() {
		return false;
	}

	@Override
	public void pay(Context context, String itemName, Integer amount, String callBackInfo) {
		// Uses the payCallback stored by applicationInit. After onCreate(activity, initCallback)
		// alone, that callback is still null.
		pay(context, new PayParams(itemName, amount, callBackInfo), payCallback);
	}

	@Override
	public void pay(Context context, String userId, String itemName, Integer amount, String callBackInfo) {
		// userId is not used; the call is the same as the four-argument pay.
		pay(context, itemName, amount, callBackInfo);
	}

	@Override
	public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onDestroy(Context context) {
	}

	@Override
	public void onPause(Context context) {
	}

	@Override
	public void onRestart(Context context) {
	}

	@Override
	public void onResume(Context context) {
	}

	@Override
	public void onStop(Context context) {
	}

	@Override
	public void onStart(Context context) {
	}

	@Override
	public void onConfigurationChanged(Context context, Configuration newConfig) {
	}

	@Override
	public void setUserExtData(Context context, Map<String, String> userExtData) {
		// Subclasses override setUserExtData0 rather than this method.
		setUserExtData0(context, userExtData);
	}

	protected void setUserExtData0(Context context, Map<String, String> userExtData) {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}

	@Override
	public ChannelInfo getChannelInfo() {
		return buildPackageInfo.getChannelInfo();
	}

	@Override
	public void getServerList(Context context, String version, GetServerListCallback callback) {
		// Answers at once on the caller's thread; selectServer answers the same way.
		callback.onFail("this channel has no server list");
	}

	@Override
	public void selectServer(Context context, String serverId, SelectServerCallback callback) {
		callback.onFail("this channel has no server list");
	}

	@Override
	public int getBalance() {
		return 0;
	}

	@Override
	public String getSdkVersion() {
		return SDK_VERSION;
	}

	@Override
	public String getMetaDataConfig(Context context, String key) {
		try {
			// Reads the key from the application's manifest meta-data; a package-lookup failure
			// gives null.
			return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	@Override
	public void setBindPhoneCallback(BindPhoneCallback callback) {
		this.bindPhoneCallback = callback;
	}

	@Override
	public void setServerPayCallback(ServerPayCallback serverPayCallback) {
		this.serverPayCallback = serverPayCallback;
	}

	@Override
	public ServerPayCallback getServerPayCallback() {
		return serverPayCallback;
	}

	@Override
	public Map<Integer, String> getSpecialFunctionCodes() {
		// A fresh empty map on each call, so callers may change it.
		return new HashMap<Integer, String>();
	}

	@Override
	public void invokeSpecialFunction(int functionCode, Object... params) {
	}

	/**
	 * Checks the channel's login (channelUid, sessionId, nickName) with the back end, off the main
	 * thread. On success the back end's user is kept as userLoginResponse.
	 */
	protected void validateSid(Context context, final ILoginResponse loginResponse) {
		// The network call runs on a new thread, so loginResponse is called on that thread, not on
		// the main thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					JSONObject answer = GameInfoUtil.get(buildPackageInfo.getUrl() + "validateSid", extendInfo, "channel", buildPackageInfo.getChannelInfo().getChannelName(), "uid", channelUid, "sid", sessionId, "nickName", nickName);
					// Only code 0 counts as success; any other code passes the back end's msg to
					// fail.
					if (answer.getIntValue("code") == 0) {
						userLoginResponse = answer.getObject("data", UserLoginResponse.class);
						loginResponse.success(userLoginResponse);
					} else {
						loginResponse.fail(answer.getString("msg"));
					}
				} catch (Exception e) {
					// Network, parsing and other exceptions all reach the game as a failure, with
					// the exception text.
					loginResponse.fail(e.toString());
				}
			}
		}).start();
	}

	/**
	 * The ext text that a payment carries: the game's callbackInfo and the back end's user id.
	 */
	protected String getCallBackInfo(String callbackInfo) {
		// For "order-1" before any login, the result holds callbackInfo "order-1" and no user id.
		// After a login, it also holds the back end's userId.
		JSONObject ext = new JSONObject();
		ext.put("callbackInfo", callbackInfo);
		ext.put("userId", userLoginResponse == null ? null : userLoginResponse.getUserId());
		return ext.toJSONString();
	}
}
