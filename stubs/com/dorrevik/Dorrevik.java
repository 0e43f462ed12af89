package com.dorrevik;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.belrevex.open.fastaccess.channel.util.Strings;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Dangle channel's SDK (sign-in and billing), which can't be had here. Its
 * dialogs are plain AlertDialogs; billing answers unpaid unless a test sets billingPays. It keeps
 * what it was told in public fields.
 */
public class Dorrevik {

	public static final int SUCCESS = 2000;

	public static final int FAILURE = 2001;

	public static final int CANCEL = 2002;

	// Only a test's own call sets this; billing then answers paid.
	public static boolean billingPays;

	private static Dorrevik instance;

	public LoginInfo loginInfo;

	public LogoutListener logoutListener;

	public boolean showIconAfterLogined;

	public int initLocation;

	public boolean paused;

	// The last payment asked for: money, productName, ext, zoneId, zoneName, roleId, roleName.
	public List<Object> payment;

	// Each submitted role: zoneId, zoneName, roleId, roleName, roleCTime, roleLevelMTime, roleLevel.
	public final List<List<Object>> roleData = new CopyOnWriteArrayList<List<Object>>();

	public static Dorrevik getInstance(Activity activity, String merchantId, String appId, String serverSeqNum, String appKey, InitListener initListener) {
		for (String key : new String[] { merchantId, appId, serverSeqNum, appKey }) {
			if (Strings.isNullOrEmpty(key)) {
				throw new IllegalArgumentException("merchantId, appId, serverSeqNum and appKey are required");
			}
		}
		instance = new Dorrevik();
		initListener.onInitComplete();
		return instance;
	}

	public static Dorrevik getInstance() {
		return instance;
	}

	public void showDorrevikIconAfterLogined(boolean show) {
		showIconAfterLogined = show;
	}

	public void setInitLocation(int location) {
		initLocation = location;
	}

	public void setLogoutListener(LogoutListener logoutListener) {
		this.logoutListener = logoutListener;
	}

	public void openLoginDialog(Activity activity, final CallbackListener<LoginInfo> listener) {
		final EditText name = new EditText(activity);
		new AlertDialog.Builder(activity).setTitle("Login").setView(name).setPositiveButton("Login", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				String userName = name.getText().toString().trim();
				if (userName.length() == 0) {
					listener.callback(FAILURE, new LoginInfo("enter a user name", null));
				} else {
					loginInfo = new LoginInfo("login success", userName);
					listener.callback(SUCCESS, loginInfo);
				}
			}
		}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.callback(CANCEL, new LoginInfo("login cancelled", null));
			}
		}).show();
	}

	public void openPaymentDialog(Activity activity, float money, String productName, String body, String transNo, String ext, String zoneId, String zoneName, String roleId, String roleName, CallbackListener<String> listener) {
		payment = Arrays.<Object> asList(money, productName, ext, zoneId, zoneName, roleId, roleName);
		if (billingPays) {
			listener.callback(SUCCESS, transNo);
		} else {
			listener.callback(FAILURE, "unpaid " + transNo);
		}
	}

	public void openExitDialog(Activity activity, final CallbackListener<String> listener) {
		new AlertDialog.Builder(activity).setTitle("Exit the game?").setPositiveButton("Exit", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.callback(SUCCESS, "exit");
			}
		}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.callback(CANCEL, "exit cancelled");
			}
		}).show();
	}

	public void openMemberCenterDialog(final Activity activity) {
		new AlertDialog.Builder(activity).setTitle("Member center").setPositiveButton("Logout", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				logout(activity);
				logoutListener.onLogoutSuccess();
			}
		}).show();
	}

	public void logout(Context context) {
		loginInfo = null;
	}

	public void pause() {
		paused = true;
	}

	public void resume(Activity activity) {
		paused = false;
	}

	public void destroy() {
		instance = null;
	}

	public void submitGameRoleData(String zoneId, String zoneName, String roleId, String roleName, long roleCTime, long roleLevelMTime, String roleLevel, ResultListener listener) {
		roleData.add(Arrays.<Object> asList(zoneId, zoneName, roleId, roleName, roleCTime, roleLevelMTime, roleLevel));
		listener.onResult("submitted role " + roleId);
	}
}
