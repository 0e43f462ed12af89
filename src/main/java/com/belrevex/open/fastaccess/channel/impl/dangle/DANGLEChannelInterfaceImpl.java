/*
 * Adapts the shared channel interface to the Dorrevik SDK. Initialization builds the SDK from the
 * channel's JSON config. Login, payment, exit, the account center and role-data reporting then
 * call SDK dialogs or methods and turn their integer status codes into the game's callbacks. A
 * successful SDK login is passed on only after validateSid checks the token on the server. Role
 * fields from setUserExtData are kept in instance fields and reused by payment. The dorrevik field
 * acts as the shared gate: most methods do nothing while it is null, and onDestroy clears it.
 */
package com.belrevex.open.fastaccess.channel.impl.dangle;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorrevik.CallbackListener;
import com.dorrevik.Dorrevik;
import com.dorrevik.InitListener;
import com.dorrevik.LoginInfo;
import com.dorrevik.LogoutListener;
import com.dorrevik.ResultListener;
import com.belrevex.open.fastaccess.channel.AbstractChannelInterfaceImpl;
import com.belrevex.open.fastaccess.channel.BuildPackageInfo;
import com.belrevex.open.fastaccess.channel.ChannelInfo;
import com.belrevex.open.fastaccess.channel.ChannelInterface;
import com.belrevex.open.fastaccess.channel.ExitCallback;
import com.belrevex.open.fastaccess.channel.PayCallback;
import com.belrevex.open.fastaccess.channel.PayParams;
import com.belrevex.open.fastaccess.channel.UserLoginResponse;
import com.belrevex.open.fastaccess.channel.callback.ILoginResponse;
import com.belrevex.open.fastaccess.channel.util.GameInfoUtil;
import com.belrevex.open.fastaccess.channel.util.LogUtil;
import com.belrevex.open.fastaccess.channel.util.Strings;

import java.util.Map;
import java.util.UUID;

/**
 * Channel implementation backed by the Dorrevik SDK. The stored context is cast to Activity for
 * every dialog, so it must be an Activity.
 */
public class DANGLEChannelInterfaceImpl extends AbstractChannelInterfaceImpl implements ChannelInterface {

	/**
	 * Used only as the log tag.
	 */
	private String CHANNEL_NAME = "dangle";
	/**
	 * Context saved by dangJoySdkInit. The login, payment and exit dialogs, the login toasts and
	 * validateSid all use this stored value, not the context passed to each method.
	 */
	private Context context;
	/**
	 * Null before init, after a failed init and after onDestroy.
	 */
	private Dorrevik dorrevik;

	/**
	 * Set by setUserExtData0 and read by both game-data submission and payment. Payment replaces
	 * empty values with defaults, and those defaults then stay in the fields.
	 */
	private String zoneId;
	private String zoneName = null;
	private String playerName = null;
	private String playerId = null;

	// 角色等级变化时间（毫秒）
	private String roleLevelMTime = "";

	/**
	 * Static handle to the most recently constructed instance, set in the constructor.
	 */
	public static DANGLEChannelInterfaceImpl impl;

	private ChannelInfo channelInfo;

	private JSONObject channelConfigJson;

	/**
	 * The channel's extend info must be JSON, because merchantId, appId, serverSeqNum and appKey
	 * are read from it during init. Parsing happens here, outside any try block, so malformed JSON
	 * makes construction fail.
	 */
	public DANGLEChannelInterfaceImpl(BuildPackageInfo buildPackageInfo) {
		super(buildPackageInfo);
		channelInfo = buildPackageInfo.getChannelInfo();
		channelConfigJson = JSON.parseObject(channelInfo.getExtendInfo());
		impl = this;
	}

	@Override
	public void applicationInit(Context context) {
		// The inherited setup runs before the SDK is created.
		super.applicationInit(context);
		dangJoySdkInit(context);
	}

	public void dangJoySdkInit(Context context) {

		try {
			// Stored before getInstance, so the field is set even if SDK creation throws.
			this.context = context;

			// The cast to Activity and any SDK error both land in the catch below, which reports
			// init failure.
			dorrevik = Dorrevik.getInstance((Activity) context, channelConfigJson.getString("merchantId"), channelConfigJson.getString("appId"), channelConfigJson.getString("serverSeqNum"), channelConfigJson.getString("appKey"), new InitListener() {

				@Override
				public void onInitComplete() {
					// Success is signalled only from the SDK's completion listener, not when
					// getInstance returns.
					initCallback.onInitSuccess("init success");
				}
			});
			dorrevik.showDorrevikIconAfterLogined(true);
			dorrevik.setInitLocation(4);

			dorrevik.setLogoutListener(new LogoutListener() {

				@Override
				public void onLogoutSuccess() {
					// A logout started on the SDK side reaches the game as onLogout with an empty
					// parameter.
					loginCallback2.onLogout("");
				}

				@Override
				public void onLogoutError(String errMsg) {
					Log.i(CHANNEL_NAME, errMsg);
					// A logout error is reported through initCallback.onInitFail, not through the
					// login callback.
					initCallback.onInitFail(errMsg);
				}
			});
		} catch (Exception e) {
			Log.e("fastaccess", "dangJoySDK 初始化异常\n", e);
			// Null-checked, so a failure with no init callback registered is only logged.
			if (initCallback != null)
				initCallback.onInitFail(e.toString());
		}

	}

	@Override
	public void login(Context context, Object object) {
		// The context argument is not used; the dialog opens on the context stored at init.
		dorrevikLogin(object);
	}

	@Override
	public void pay(final Context context, PayParams payParams, PayCallback payCallback) {

		// The amount is divided by 100 as a float, so 650 becomes 6.5.
		float money = payParams.getAmount() / 100f;
		// The game's callback info goes through the inherited getCallBackInfo and is sent to the
		// SDK as the ext field.
		String extInfo = getCallBackInfo(payParams.getCallbackInfo());
		dorrevikPayment(payParams.getItemName(), money, extInfo, payCallback);
	}

	@Override
	public void switchAccount(Context context) {
		// Switching account is a logout with no custom parameter.
		logout(context, null);
	}

	@Override
	public void logout(Context context, Object customParam) {
		if (dorrevik != null)
			dorrevik.logout(context);
		// onLogout fires even when no SDK instance exists.
		loginCallback2.onLogout(customParam);
	}

	@Override
	public void onPause(Context context) {
		super.onPause(context);
		// SDK pause and resume are forwarded only while an instance exists; resume also passes the
		// current Activity.
		if (dorrevik != null)
			dorrevik.pause();
	}

	@Override
	public void onResume(Context context) {

		super.onResume(context);
		if (dorrevik != null)
			dorrevik.resume((Activity) context);
	}

	@Override
	public void exit(Context context, Object customParam, ExitCallback exitCallback) {
		// The exit dialog itself opens on the context stored at init.
		dorrevikExit(customParam, exitCallback, (Activity) context);
	}

	@Override
	public void onDestroy(Context context) {
		super.onDestroy(context);
		if (dorrevik != null) {
			dorrevik.destroy();
			// Nulling makes the guarded calls below no-ops. Login then tries Dorrevik.getInstance()
			// again.
			dorrevik = null;
		}
	}

	@Override
	protected void setUserExtData0(final Context context, final Map<String, String> userExtData) {

		// These four values are stored right away, before the asynchronous role-time lookup, so
		// payment can use them even if that lookup fails.
		zoneId = userExtData.get("ZONE_ID");// 分区ID
		zoneName = userExtData.get("ZONE_NAME");// 分区名称
		playerName = userExtData.get("ROLE_NAME");// 角色名称
		playerId = userExtData.get("ROLE_ID");// 角色id

		// Submission waits for the role creation time. If the lookup fails, the message is only
		// logged and nothing is sent to the SDK.
		GameInfoUtil.getCreateRoleTime(context, buildPackageInfo, userLoginResponse, userExtData, new GameInfoUtil.CreateRoleTimeCallback() {

			@Override
			public void onSuccess(long createRoleTime) {
				setUserExtData_Real(context, userExtData, createRoleTime + "");
			}

			@Override
			public void onFail(String msg) {
				LogUtil.d(msg);
			}
		});
	}

	private void setUserExtData_Real(final Context context, final Map<String, String> userExtData, String createRoleTimeStr) {

		try {

			String action = userExtData.get("ACTION");// 1=表示进入服务器，2=表示角色升级 ，3=创建角色
			// Appending three zeros scales the value by 1000 as text, so 1234 becomes 1234000. If
			// the value is not numeric, parseLong in submitGameData throws and the catch below
			// logs it.
			String roleCTime = createRoleTimeStr + "000";// 角色创建时间（*毫秒）
			String roleLevel = userExtData.get("ROLE_LEVEL");// 角色等级

			// Level-up always refreshes the level-change time. Enter-server and create-role keep
			// an existing time, stamp it only when empty, and default an empty level to "0". Any
			// other action submits nothing.
			if ("2".equals(action)) { // 角色升级 roleLevelMTime
				roleLevelMTime = System.currentTimeMillis() + "";// 升级时更新等级变化时间
				Log.i("角色升级 + submitResult", "zoneId =" + zoneId + " ,zoneName =" + zoneName + " ,roleId =" + playerId + " ,roleName=" + playerName + " ,roleCTime=" + roleCTime + " ,roleLevelMTime=" + roleLevelMTime + " ,roleLevel" + roleLevel);
				submitGameData(zoneId, zoneName, playerId, playerName, roleCTime, roleLevelMTime, roleLevel);
			}
			if ("3".equals(action)) { // 创建角色 roleLevelMTime
				if (Strings.isNullOrEmpty(roleLevelMTime)) {
					roleLevelMTime = System.currentTimeMillis() + "";
				}
				if (Strings.isNullOrEmpty(roleLevel)) {
					roleLevel = "0";
				}
				Log.i("创角  + submitResult", "zoneId =" + zoneId + " ,zoneName =" + zoneName + " ,roleId =" + playerId + " ,roleName=" + playerName + " ,roleCTime=" + roleCTime + " ,roleLevelMTime=" + roleLevelMTime + " ,roleLevel" + roleLevel);
				submitGameData(zoneId, zoneName, playerId, playerName, roleCTime, roleLevelMTime, roleLevel);
			}
			if ("1".equals(action)) { // 进入服务器 roleLevelMTime
				if (Strings.isNullOrEmpty(roleLevelMTime)) {
					roleLevelMTime = System.currentTimeMillis() + "";
				}
				if (Strings.isNullOrEmpty(roleLevel)) {
					roleLevel = "0";
				}
				Log.i("进入服务器  + submitResult", "zoneId =" + zoneId + " ,zoneName =" + zoneName + " ,roleId =" + playerId + " ,roleName=" + playerName + " ,roleCTime=" + roleCTime + " ,roleLevelMTime=" + roleLevelMTime + " ,roleLevel" + roleLevel);
				submitGameData(zoneId, zoneName, playerId, playerName, roleCTime, roleLevelMTime, roleLevel);
			}

		} catch (Exception e) {
			Log.e("fastaccess", "当乐提交游戏数据出错信息:" + e.getMessage());
		}
	}

	private void submitGameData(String zoneId, String zoneName, String playerId, String playerName, String roleCTime, String roleLevelMTime, String roleLevel) {

		// Both times must parse as long. A failure throws up to the catch in setUserExtData_Real.
		long _roleLevelMTime = Long.parseLong(roleLevelMTime);
		long _roleCTime = Long.parseLong(roleCTime);
		Log.i("fastaccess", "roleLevelMTime=" + _roleLevelMTime + "      roleCTime=" + _roleCTime);
		// The submission result is only logged.
		dorrevik.submitGameRoleData(zoneId, zoneName, playerId, playerName, _roleCTime, _roleLevelMTime, roleLevel, new ResultListener() {

			@Override
			public void onResult(Object result) {
				String isSuccess = (String) result;
				Log.e("submitResult-------------------", isSuccess);

			}
		});

	}

	/**
	 * 当乐sdk支付
	 */
	@SuppressWarnings({ "unchecked" })
	private void dorrevikPayment(String productName, float money, String ext, final PayCallback payCallback) {
		// With no SDK instance, no dialog opens and payCallback is never called.
		if (dorrevik != null) {
			String body = productName;
			// A fresh random order number is made for every payment.
			String transNo = UUID.randomUUID().toString();// 唯一订单号，如果没有就随机个号
			// Empty zone and player values get placeholder defaults so the payment dialog has
			// every field.
			if (Strings.isNullOrEmpty(zoneId)) {
				zoneId = "1";
			}
			if (Strings.isNullOrEmpty(zoneName)) {
				zoneName = "Server001";
			}
			if (Strings.isNullOrEmpty(playerId)) {
				playerId = "1";
			}
			if (Strings.isNullOrEmpty(playerName)) {
				playerName = "001";
			}
			Log.i("PayBeforeMessage", "zoneId = " + zoneId + " zoneName = " + zoneName + "playerId = " + playerId + "playerName =" + playerName);
			// The callback used below is the payCallback argument of pay; the deprecated forms
			// hand in the inherited field.
			dorrevik.openPaymentDialog((Activity) context, money, productName, body, transNo, ext, zoneId, zoneName, playerId, playerName, new CallbackListener<String>() {

				@Override
				public void callback(int status, String data) {
					// Only statuses 2000 and 2001 reach payCallback; any other status is dropped.
					if (status == 2000) { // 支付成功
						payCallback.onSuccess(data);
					} else if (status == 2001) { // 支付失败

						payCallback.onFail("onError:" + data);
					}

				}
			});
		}
	}

	@Override
	public void accountManage(Context context, Object customParam) {
		// Unlike login and pay, this uses the context argument.
		if (dorrevik != null)
			dorrevik.openMemberCenterDialog((Activity) context);
	}

	/**
	 * 登录
	 * 
	 * @param object
	 */
	private void dorrevikLogin(Object object) {
		// After onDestroy or a failed init, the no-argument getInstance is tried. If that also
		// returns null, the login request is only logged and no callback fires.
		if (dorrevik == null) {
			LogUtil.d("dangle dorrevik == null");
			dorrevik = Dorrevik.getInstance();
		}
		if (dorrevik == null) {
			LogUtil.d("dangle Dorrevik.getInstance() == null");
		} else {
			// Any status with null data, or any status other than 2000 to 2002, produces no
			// callback.
			dorrevik.openLoginDialog((Activity) context, new CallbackListener<LoginInfo>() {

				@Override
				public void callback(int status, final LoginInfo data) {

					/**
					 * 登录回调，返回LoginInfo 其中包含用户名、token等信息 status的值如下： 2000
					 * : 登录成功 2001: 登录失败返回LoginInfo 该对象中msg字段包含错误信息
					 * 2002:用户取消登录返回LoginInfo 该对象中msg字段包含错误信息
					 * 
					 */

					if (status == 2000 && data != null) // 登陆成功
					{
						// 校验登录信息
						validate(data);
					} else if (status == 2001 && data != null) // 登陆失败
					{
						// Failure (2001) and cancel (2002) log and toast the message and pass it
						// to loginCallback2.onLoginFailed.
						Log.i(CHANNEL_NAME, data.getMsg());
						Toast.makeText(context, data.getMsg(), Toast.LENGTH_SHORT).show();
						loginCallback2.onLoginFailed(data.getMsg());
					} else if (status == 2002 && data != null) // 登陆取消
					{
						Log.i(CHANNEL_NAME, data.getMsg());
						Toast.makeText(context, data.getMsg(), Toast.LENGTH_SHORT).show();
						loginCallback2.onLoginFailed(data.getMsg());

					}
				}
			});
		}
	}

	/**
	 * 退出
	 */
	private void dorrevikExit(Object customParam, final ExitCallback exitCallback, Activity activity) {
		// With no SDK instance, or with any status other than 2000, exitCallback is never called.
		if (dorrevik != null) {
			/**
			 * 打开退出对话框，在回调中处理退出逻辑
			 */
			dorrevik.openExitDialog((Activity) context, new CallbackListener<String>() {

				@Override
				public void callback(int status, String data) {
					if (2000 == status)
						exitCallback.onExitSuccess("onExitSuccess");
				}
			});
		}
	}

	/**
	 * 用当乐登录信息进行服务端校验
	 * 
	 * @param channelInfo
	 */
	private void validate(final LoginInfo channelInfo) {
		// Fills the inherited login fields that validateSid sends: the channel user id, display
		// name and token.
		channelUid = channelInfo.getUmid();
		String username = channelInfo.getUserName();
		if (!Strings.isNullOrEmpty(username)) {
			nickName = username;
		}
		// A non-empty nickname overrides the username, so the username is only a fallback.
		String nickname = channelInfo.getNickName();
		if (!Strings.isNullOrEmpty(nickname)) {
			nickName = nickname;
		}
		sessionId = channelInfo.getToken();
		// extendInfo is replaced, not appended to, with a fixed version marker.
		extendInfo = "&dangleSdkVersion=4.4.1";
		// The outcome of the server check decides the login result, and it goes to loginCallback2
		// either way.
		validateSid(context, new ILoginResponse() {

			@Override
			public void success(UserLoginResponse user) {
				loginCallback2.onLoginSuccess(user);
			}

			@Override
			public void fail(String msg) {
				loginCallback2.onLoginFailed(msg);
			}
		});
	}

	@Override
	public boolean hasAccountManage() {
		// Always true; accountManage opens the member center whenever an SDK instance exists.
		return true;
	}

}
