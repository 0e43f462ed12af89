/*
 * Static bridge that returns the device id from DeviceInfo; setContext must run first, because
 * getDeviceId reads the stored Context.
 */
package com.qy.warship.lib;

import android.content.Context;

public class JSApi {
  public static Context myContext;
  
  public static void setContext(Context appContext){
    myContext = appContext;
  }
  
  public static String getDeviceId(){
    return DeviceInfo.getDeviceUuid(myContext);
  }
}
