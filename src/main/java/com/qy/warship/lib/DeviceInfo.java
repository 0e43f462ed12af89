package com.qy.warship.lib;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceInfo {
  private static final String PREFS = "device_info";
  private static final String UUID_KEY = "device_uuid";

  /**
   * A UUID for this install: made on the first call and kept in SharedPreferences.
   */
  public static String getDeviceUuid(Context context) {
    SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    String uuid = prefs.getString(UUID_KEY, null);
    if (uuid == null) {
      uuid = UUID.randomUUID().toString();
      prefs.edit().putString(UUID_KEY, uuid).apply();
    }
    return uuid;
  }
}
