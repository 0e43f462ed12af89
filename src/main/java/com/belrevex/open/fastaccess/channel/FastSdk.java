/*
 * Static facade that routes the game's calls for init, lifecycle, login, payment, server selection
 * and callbacks to one channel implementation. Methods that take a Context go through a
 * synchronized lazy lookup, which creates and caches that implementation. Methods without a
 * Context read the cached field directly and fall back to an empty implementation until the real
 * one exists. A Context-taking call such as onCreate or init must therefore come first, or later
 * no-Context calls and callback registrations reach the empty implementation. The deprecated init
 * can also attach a GL runner and prepare the native bridge on that runner's thread.
 */
package com.belrevex.open.fastaccess.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.belrevex.open.fastaccess.channel.bi.BiInterface;
import com.belrevex.open.fastaccess.channel.push.PushInterface;
import com.belrevex.open.fastaccess.proxy.HandlerThreadRunner;
import com.belrevex.open.fastaccess.proxy.JniHelper;

import java.util.Map;

public class FastSdk {

	/**
	 * The four public keys are plain string constants, and nothing in this class reads them.
	 */
	public static final String XG_V2_ACCESS_ID = "xg_v2_access_id";

	public static final String XG_V2_ACCESS_KEY = "xg_v2_access_key";

	public static final String CURRENT_VERSION_CODE = "currentVersionCode";

	public static final String CRASH_REPORT_APP_ID = "crashReportAppID";

	/**
	 * Cached channel implementation shared by every static method; it is written by
	 * getChannelInterface(Context) and init, and read directly by the no-argument
	 * getChannelInterface.
	 */
	private static ChannelInterface channelInterface;

	/**
	 * Creates the instance once from AbstractChannelInterfaceImpl.getCurrentSingleton and returns
	 * the cached one after that. It is synchronized so concurrent first calls end up with a single
	 * instance.
	 */
	private static synchronized ChannelInterface getChannelInterface(Context context) {
		if (channelInterface == null) {
			channelInterface = AbstractChannelInterfaceImpl.getCurrentSingleton(context);
		}
		return channelInterface;
	}

	/**
	 * 仅仅做初始化的工作
	 * 
	 * @param context
	 */
	@Deprecated
	public static synchronized void init(Context context) {
		// With a null runner, the two-argument init only creates or fetches the channel instance
		// and does nothing else.
		init(context, null);
	}

	@Deprecated
	public static synchronized void initWithParms(Context context, Map<String, String> parms) {
		// The map is stored on AbstractChannelInterfaceImpl before init runs, so it is already set
		// when the channel instance is first fetched.
		AbstractChannelInterfaceImpl.parms = parms;
		init(context);
	}

	@Deprecated
	public static synchronized void initWithParms(Context context, HandlerThreadRunner glRunner, Map<String, String> parms) {
		AbstractChannelInterfaceImpl.parms = parms;
		init(context,glRunner);
	}

	@Deprecated
	public static synchronized void init(final Context context, final HandlerThreadRunner glRunner) {
		Log.d("fastaccess","init 接口调用！");
		channelInterface = getChannelInterface(context);
		// When a runner is given, it is attached to the channel and JniHelper.prepared is queued
		// onto that runner's thread rather than run on the caller's. The context is cast to
		// Activity inside the Runnable, so passing a non-Activity context together with a runner
		// throws ClassCastException on the runner thread.
		if (glRunner != null) {
			channelInterface.setGLRunner(glRunner);
			glRunner.runOnThread(new Runnable() {
				@Override
				public void run() {
					JniHelper.prepared((Activity) context, channelInterface);
				}
			});
		}
	}

	@Deprecated
	public static ChannelInterface getChannelInterface() {
		// Never returns null. Until a Context-taking call has created the instance, callers get
		// the shared EmptyChannelInterfaceImpl.EMPTY_IMPL, and this path never creates the
		// instance itself.
		return channelInterface == null ? EmptyChannelInterfaceImpl.EMPTY_IMPL : channelInterface;
	}

	/**
	 * 此方法在onCreate中调用
	 * 
	 * @param context
	 */
	public static void onCreate(Context context) {
		getChannelInterface(context).onCreate(context);
	}

	/**
	 * 初始化，仅限Activity中调用
	 * 
	 * @param activity
	 * @param initCallback
	 */
	public static void onCreate(Activity activity, InitCallback initCallback) {
		getChannelInterface(activity).onCreate(activity, initCallback);
	}

	public static void setLoginCallback(com.belrevex.open.fastaccess.channel.callback.LoginCallback loginCallback) {
		// This uses the no-argument lookup, so calling it before any Context-taking method hands
		// the callback to EMPTY_IMPL rather than to the real channel.
		getChannelInterface().setLoginCallback(loginCallback);
	}

	/**
	 * 此方法仅仅在Application中被调用，统一用于初始化
	 * 
	 * @param context
	 */
	@Deprecated
	public static void applicationInit(Context context, InitCallback initCallback, LoginCallback loginCallback, PayCallback payCallback) {
		getChannelInterface(context).applicationInit(context, initCallback, loginCallback, payCallback);
	}

	@Deprecated
	public static void applicationInit(Context context, InitCallback initCallback, PayCallback payCallback) {
		getChannelInterface(context).applicationInit(context, initCallback, payCallback);

	}

	/**
	 * 返回此渠道商的推送接口实例<br/>
	 * <b>注意：新增加的渠道商方法接口，应该放到Interface里，否则不能通过Sdk获取</b>
	 * 
	 * 
	 * @return 推送服务接口类
	 */
	public static PushInterface getPushInterface(final Context context) {
		return getChannelInterface(context).getPushInterface(context);
	}

	/**
	 * 返回渠道商的统计分析接口实例
	 * 
	 * @return 统计分析接口
	 */
	public static BiInterface getBiInterface(final Context context) {
		return getChannelInterface(context).getBiInterface(context);
	}

	/**
	 * 登录
	 * 
	 * @param context
	 * @param customParam
	 */
	public static void login(final Context context, final Object customParam) {
		getChannelInterface(context).login(context, customParam);
	}

	/**
	 * 登录，带维护回调
	 * 
	 * @param context
	 * @param customParam
	 * @param onMaintenanceCallback
	 */
	public static void login(final Context context, final Object customParam, OnMaintenanceCallback onMaintenanceCallback) {
		getChannelInterface(context).login(context, customParam, onMaintenanceCallback);
	}

	/**
	 * 
	 * 注销用户
	 * 
	 * @param context
	 * @param customParam
	 */
	public static void logout(final Context context, final Object customParam) {
		getChannelInterface(context).logout(context, customParam);
	}

	/**
	 * 退出
	 * 
	 * @param context
	 * @param customParam
	 * @param exitCallback
	 */
	public static void exit(final Context context, final Object customParam, ExitCallback exitCallback) {
		getChannelInterface(context).exit(context, customParam, exitCallback);
	}

	/**
	 * 账户管理
	 * 
	 * @param context
	 * @param customParam
	 */
	public static void accountManage(final Context context, final Object customParam) {
		getChannelInterface(context).accountManage(context, customParam);
	}

	/**
	 * 是否有账户管理<br/>
	 * 有些渠道可能不具备此功能
	 * 
	 * @return
	 */
	public static boolean hasAccountManage() {
		// Answers from EMPTY_IMPL until a Context-taking call has created the channel instance.
		return getChannelInterface().hasAccountManage();
	}

	/**
	 * 论坛
	 * 
	 * @param context
	 * @param customParam
	 */
	public static void community(final Context context, final Object customParam) {
		getChannelInterface(context).community(context, customParam);
	}

	/**
	 * 是否有论坛功能
	 * 
	 * @return
	 */
	public static boolean hasCommunity() {
		return getChannelInterface().hasCommunity();
	}

	/**
	 * 联系客服
	 * 
	 * @param context
	 */
	public static void customerService(final Context context) {
		getChannelInterface(context).customerService(context);
	}

	/**
	 * 是否有联系客服<br/>
	 * 有些渠道可能不具备此功能
	 * 
	 * @return
	 */
	public static boolean hasCustomerService() {
		return getChannelInterface().hasCustomerService();
	}

	/**
	 * 主动提交支付数据
	 * 
	 * @param context
	 *            Activity
	 * @param itemName
	 *            物品名称
	 * @param amount
	 *            金额
	 * @param callBackInfo
	 *            支付之后，收到回调通知时需要携带的回调参数
	 */
	@Deprecated
	public static void pay(Context context, String itemName, Integer amount, String callBackInfo) {
		// The amount is passed through unchanged; any unit conversion belongs to the channel
		// implementation.
		getChannelInterface(context).pay(context, itemName, amount, callBackInfo);
	}

	@Deprecated
	public static void pay(Context context, String userId, String itemName, Integer amount, String callBackInfo) {
		getChannelInterface(context).pay(context, userId, itemName, amount, callBackInfo);
	}

	/**
	 * @param context
	 * @param payParams
	 */
	public static void pay(Context context, PayParams payParams, PayCallback payCallback) {
		// Unlike the deprecated pay forms, this one takes the result callback with the call
		// itself.
		getChannelInterface(context).pay(context, payParams, payCallback);
	}

	/**
	 * activity中的onActivityResult中必须调用，详情看：FragmentActivity.onActivityResult
	 * 
	 * @param context
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public static void onActivityResult(final Context context, int requestCode, int resultCode, Intent data) {
		getChannelInterface(context).onActivityResult(context, requestCode, resultCode, data);
	}

	/**
	 * activity中的onDestroy方法中必须调用，详情看：FragmentActivity.onDestroy
	 * 
	 * @param context
	 */
	public static void onDestroy(Context context) {
		// This and the other lifecycle forwards create the channel instance on first use, so
		// calling them before init still reaches the real channel.
		getChannelInterface(context).onDestroy(context);
	}

	/**
	 * activity中的onPause方法中必须调用，详情看：FragmentActivity.onPause
	 * 
	 * @param context
	 */
	public static void onPause(Context context) {
		getChannelInterface(context).onPause(context);
	}

	/**
	 * activity中的onRestart方法中必须调用，详情看：FragmentActivity.onRestart
	 * 
	 * @param context
	 */
	public static void onRestart(Context context) {
		getChannelInterface(context).onRestart(context);
	}

	/**
	 * activity中的onResume方法中必须调用，详情看：FragmentActivity.onResume
	 * 
	 * @param context
	 */
	public static void onResume(Context context) {
		getChannelInterface(context).onResume(context);
	}

	/**
	 * activity中的onStop方法中必须调用，详情看：FragmentActivity.onStop
	 * 
	 * @param context
	 */
	public static void onStop(Context context) {
		getChannelInterface(context).onStop(context);
	}

	/**
	 * activity中的onStart方法中必须调用，详情看：FragmentActivity.onStart
	 * 
	 * @param context
	 */
	public static void onStart(Context context) {
		getChannelInterface(context).onStart(context);
	}

	/**
	 * activity中的onConfigurationChanged方法中必须调用，详情看：FragmentActivity.onConfigurationChanged
	 * 
	 * @param context
	 */
	public static void onConfigurationChanged(Context context, Configuration newConfig) {
		getChannelInterface(context).onConfigurationChanged(context, newConfig);
	}

	/**
	 * 设置用户扩展数据
	 * 
	 * @param context
	 * @param userExtData
	 */
	public static void setUserExtData(Context context, Map<String, String> userExtData) {
		getChannelInterface(context).setUserExtData(context, userExtData);
	}

	/**
	 * This and the following methods without a Context all use the no-argument lookup. They reach
	 * the real channel only after some Context-taking call has created it.
	 */
	public static void onNewIntent(Intent intent) {
		getChannelInterface().onNewIntent(intent);
	}

	public static void onSaveInstanceState(Bundle outState) {
		getChannelInterface().onSaveInstanceState(outState);
	}

	public static void onBackPressed() {
		getChannelInterface().onBackPressed();
	}

	public static boolean dispatchKeyEvent(KeyEvent event) {
		// Returns the channel's boolean unchanged; EMPTY_IMPL supplies the answer before creation.
		return getChannelInterface().dispatchKeyEvent(event);
	}

	public static boolean dispatchTouchEvent(MotionEvent ev) {
		return getChannelInterface().dispatchTouchEvent(ev);
	}

	/**
	 * Android 6.0以上权限授权返回回调
	 * 
	 * @param requestCode
	 * @param permissions
	 * @param grantResults
	 */
	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		getChannelInterface().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * 获取渠道信息
	 * 
	 * @return
	 */
	public static ChannelInfo getChannelInfo() {
		return getChannelInterface().getChannelInfo();
	}

	/**
	 * 获取服务器列表
	 * 
	 * @param context
	 * @param version
	 * @param callback
	 */
	public static void getServerList(Context context, String version, GetServerListCallback callback) {
		// The server list arrives through the callback, not as a return value.
		getChannelInterface(context).getServerList(context, version, callback);
	}

	/**
	 * 选择服务器
	 * 
	 * @param context
	 * @param serverId
	 * @param callback
	 */
	public static void selectServer(Context context, String serverId, SelectServerCallback callback) {
		getChannelInterface(context).selectServer(context, serverId, callback);
	}

	/**
	 * 获取当前游戏币余额
	 * 
	 * @return
	 */
	public static int getBalance() {
		// The balance is whatever the current implementation reports, including EMPTY_IMPL before
		// creation.
		return getChannelInterface().getBalance();
	}

	/**
	 * 返回sdk版本号
	 * 
	 * @return sdk版本号
	 */
	public static String getSdkVersion() {
		return getChannelInterface().getSdkVersion();
	}

	/**
	 * 根据输入的key获取meta_data的配置
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getMetaDataConfig(Context context, String key) {
		return getChannelInterface(context).getMetaDataConfig(context, key);
	}

	/**
	 * 设置手机绑定监听器
	 * 
	 * @param callback
	 */
	public static void setBindPhoneCallback(BindPhoneCallback callback) {
		getChannelInterface().setBindPhoneCallback(callback);
	}

	public static void setServerPayCallback(ServerPayCallback serverPayCallback) {
		getChannelInterface().setServerPayCallback(serverPayCallback);
	}

	public static ServerPayCallback getServerPayCallback() {
		return getChannelInterface().getServerPayCallback();
	}

	/**
	 * 获取可能被调用的特殊方法
	 * 
	 * @return
	 */
	public static Map<Integer, String> getSpecialFunctionCodes() {
		return getChannelInterface().getSpecialFunctionCodes();
	}

	/**
	 * 调用特殊方法
	 * 
	 * @param functionCode
	 * @param params
	 */
	public static void invokeSpecialFunction(int functionCode, Object... params) {
		// The varargs are forwarded as a single Object[] to the channel.
		getChannelInterface().invokeSpecialFunction(functionCode, params);
	}

}
