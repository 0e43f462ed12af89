/*
 * Initialises the ReYunGame SDK when an Activity is created, reading its app key and channel id
 * from the application's manifest meta-data.
 */
package com.qy.warship.lib;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.reyun.sdk.ReYunGame;

public class Statistics {
  private static Activity _activity;
  private static ApplicationInfo _appInfo;
  public static void onCreate(Activity activity){
    _activity = activity;
    
    try {
      _appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
    } catch (Exception e) {
      e.printStackTrace();
    }
    
    // Both values come from manifest meta-data entries, and a missing entry yields null here.
    ReYunGame.initWithKeyAndChannelId(activity.getApplicationContext(), 
        _appInfo.metaData.getString("REYUN_APPKEY"), 
        _appInfo.metaData.getString("REYUN_CHANNEL_ID"));
    
    Log.i("Statistic", "onCreate");
  }
}
