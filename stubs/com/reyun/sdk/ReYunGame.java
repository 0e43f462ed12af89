package com.reyun.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ReYun analytics SDK, which can't be had here: it keeps and logs the key and
 * channel that it was started with.
 */
public class ReYunGame {

	public static String appKey;

	public static String channelId;

	public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
		ReYunGame.appKey = appKey;
		ReYunGame.channelId = channelId;
		Log.i("ReYunGame", "init appKey=" + appKey + " channelId=" + channelId);
	}
}
