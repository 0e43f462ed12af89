package com.belrevex.open.fastaccess.proxy;

import android.app.Activity;

import com.belrevex.open.fastaccess.channel.ChannelInterface;

/**
 * Keeps the activity and the channel for the game's native side.
 */
public class JniHelper {

	public static Activity activity;

	public static ChannelInterface channelInterface;

	public static void prepared(Activity activity, ChannelInterface channelInterface) {
		JniHelper.activity = activity;
		JniHelper.channelInterface = channelInterface;
	}
}
