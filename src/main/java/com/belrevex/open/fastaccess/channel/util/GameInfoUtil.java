package com.belrevex.open.fastaccess.channel.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrevex.open.fastaccess.channel.BuildPackageInfo;
import com.belrevex.open.fastaccess.channel.UserLoginResponse;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class GameInfoUtil {

	public interface CreateRoleTimeCallback {

		// 角色创建时间（秒）
		void onSuccess(long createRoleTime);

		void onFail(String msg);
	}

	/**
	 * Asks the back end, off the main thread, when the logged-in user's role (ZONE_ID and ROLE_ID of
	 * userExtData) was created. With no login yet, or a failed answer, the callback gets onFail.
	 */
	public static void getCreateRoleTime(Context context, final BuildPackageInfo buildPackageInfo, final UserLoginResponse userLoginResponse, final Map<String, String> userExtData, final CreateRoleTimeCallback callback) {
		if (userLoginResponse == null) {
			callback.onFail("getCreateRoleTime: not logged in");
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					JSONObject answer = get(buildPackageInfo.getUrl() + "createRoleTime", "", "userId", userLoginResponse.getUserId(), "zoneId", userExtData.get("ZONE_ID"), "roleId", userExtData.get("ROLE_ID"));
					if (answer.getIntValue("code") == 0) {
						callback.onSuccess(answer.getLongValue("data"));
					} else {
						callback.onFail(answer.getString("msg"));
					}
				} catch (Exception e) {
					callback.onFail(e.toString());
				}
			}
		}).start();
	}

	/**
	 * GETs url with the name/value pairs as its query, then tail as it stands, and gives the back
	 * end's JSON answer. Call it off the main thread.
	 */
	public static JSONObject get(String url, String tail, String... params) throws IOException {
		StringBuilder query = new StringBuilder(url);
		for (int i = 0; i < params.length; i += 2) {
			query.append(i == 0 ? '?' : '&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		try (InputStream in = new URL(query.append(tail).toString()).openStream()) {
			return JSON.parseObject(in, JSONObject.class);
		}
	}
}
