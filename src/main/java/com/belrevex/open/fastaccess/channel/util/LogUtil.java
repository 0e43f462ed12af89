/*
 * Writes debug messages to the Android log under the tag fastaccess.
 */
package com.belrevex.open.fastaccess.channel.util;

import android.util.Log;

public class LogUtil {

	public static void d(String msg) {
		Log.d("fastaccess", msg);
	}
}
