/*
 * Contract for one channel: lifecycle forwarding, init, login and logout, exit, payment, optional
 * features with has-queries, and config lookups. AbstractChannelInterfaceImpl answers most methods
 * with defaults. Its subclasses must supply login, logout, switchAccount, exit, accountManage and
 * the PayParams pay. Init stores callbacks that the later login and pay calls use, so init comes
 * first.
 */
package com.belrevex.open.fastaccess.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.belrevex.open.fastaccess.channel.bi.BiInterface;
import com.belrevex.open.fastaccess.channel.push.PushInterface;
import com.belrevex.open.fastaccess.proxy.HandlerThreadRunner;

import java.util.Map;

/**
 * What a channel offers; FastSdk forwards every call to one instance.
 */
public interface ChannelInterface {

	/**
	 * Stores a runner for the game's own thread; the base class only keeps it.
	 */
	void setGLRunner(HandlerThreadRunner glRunner);

	void onCreate(Context context);

	/**
	 * Stores initCallback and then runs the one-argument applicationInit.
	 */
	void onCreate(Activity activity, InitCallback initCallback);

	void setLoginCallback(com.belrevex.open.fastaccess.channel.callback.LoginCallback loginCallback);

	void applicationInit(Context context);

	/**
	 * The overloads chain down to the one-argument applicationInit; each one stores the callbacks
	 * it is given.
	 */
	void applicationInit(Context context, InitCallback initCallback, LoginCallback loginCallback, PayCallback payCallback);

	void applicationInit(Context context, InitCallback initCallback, PayCallback payCallback);

	/**
	 * A null answer from either getter means the feature is absent.
	 */
	PushInterface getPushInterface(Context context);

	BiInterface getBiInterface(Context context);

	void login(Context context, Object customParam);

	void login(Context context, Object customParam, OnMaintenanceCallback onMaintenanceCallback);

	void logout(Context context, Object customParam);

	void switchAccount(Context context);

	void exit(Context context, Object customParam, ExitCallback exitCallback);

	void accountManage(Context context, Object customParam);

	boolean hasAccountManage();

	void community(Context context, Object customParam);

	boolean hasCommunity();

	void customerService(Context context);

	boolean hasCustomerService();

	/**
	 * The two shorter pay overloads build a PayParams and call the three-argument pay with the
	 * stored payCallback.
	 */
	void pay(Context context, String itemName, Integer amount, String callBackInfo);

	void pay(Context context, String userId, String itemName, Integer amount, String callBackInfo);

	void pay(Context context, PayParams payParams, PayCallback payCallback);

	void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

	void onDestroy(Context context);

	void onPause(Context context);

	void onRestart(Context context);

	void onResume(Context context);

	void onStop(Context context);

	void onStart(Context context);

	void onConfigurationChanged(Context context, Configuration newConfig);

	void setUserExtData(Context context, Map<String, String> userExtData);

	void onNewIntent(Intent intent);

	void onSaveInstanceState(Bundle outState);

	void onBackPressed();

	/**
	 * false reports the event as not consumed; the base class does this for key and touch events.
	 */
	boolean dispatchKeyEvent(KeyEvent event);

	boolean dispatchTouchEvent(MotionEvent ev);

	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

	ChannelInfo getChannelInfo();

	/**
	 * By default both server methods call onFail at once.
	 */
	void getServerList(Context context, String version, GetServerListCallback callback);

	void selectServer(Context context, String serverId, SelectServerCallback callback);

	int getBalance();

	String getSdkVersion();

	/**
	 * Returns the value of key in the app's manifest meta-data, or null.
	 */
	String getMetaDataConfig(Context context, String key);

	void setBindPhoneCallback(BindPhoneCallback callback);

	void setServerPayCallback(ServerPayCallback serverPayCallback);

	ServerPayCallback getServerPayCallback();

	/**
	 * Maps function codes to names; the base class answers an empty map, and invokeSpecialFunction
	 * does nothing.
	 */
	Map<Integer, String> getSpecialFunctionCodes();

	void invokeSpecialFunction(int functionCode, Object... params);
}
