/*
 * Entry activity. In onCreate it sets JSApi's context, starts Statistics, and starts FastSdk with
 * an init callback and a login callback, both of which only log. It then forwards each activity
 * lifecycle event, activity result and configuration change to FastSdk. Starting events reach
 * FastSdk after the framework's super call; pausing, stopping and destroying reach it before.
 */
package com.qy.warship.lib;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.belrevex.open.fastaccess.channel.FastSdk;
import com.belrevex.open.fastaccess.channel.InitCallback;
import com.belrevex.open.fastaccess.channel.UserLoginResponse;
import com.belrevex.open.fastaccess.channel.callback.LoginCallback;

/**
 * The start: sets the helpers and the SDK going as the game does, and forwards the lifecycle
 * calls that FastSdk asks for. The game's engine view is not part of this project.
 */
public class MainActivity extends Activity {
  private static final String TAG = "MainActivity";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    JSApi.setContext(getApplicationContext());
    Statistics.onCreate(this);
    // FastSdk.onCreate needs this Activity, not the application context. The test shows an
    // application context makes init fail.
    FastSdk.onCreate(this, new InitCallback() {
      @Override
      public void onInitSuccess(String msg) {
        Log.i(TAG, "onInitSuccess: " + msg);
      }

      @Override
      public void onInitFail(String msg) {
        Log.i(TAG, "onInitFail: " + msg);
      }
    });
    // Logs the back end's userId on success; a test may replace this callback with its own.
    FastSdk.setLoginCallback(new LoginCallback() {
      @Override
      public void onLoginSuccess(UserLoginResponse userLoginResponse) {
        Log.i(TAG, "onLoginSuccess: " + userLoginResponse.getUserId());
      }

      @Override
      public void onLoginFailed(String msg) {
        Log.i(TAG, "onLoginFailed: " + msg);
      }

      @Override
      public void onLogout(Object customParam) {
        Log.i(TAG, "onLogout: " + customParam);
      }
    });
  }

  @Override
  protected void onStart() {
    super.onStart();
    FastSdk.onStart(this);
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    FastSdk.onRestart(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    FastSdk.onResume(this);
  }

  @Override
  protected void onPause() {
    // The SDK hears of the pause before super.onPause, mirroring onResume, where it hears after.
    // onStop and onDestroy follow the same order.
    FastSdk.onPause(this);
    super.onPause();
  }

  @Override
  protected void onStop() {
    FastSdk.onStop(this);
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    FastSdk.onDestroy(this);
    super.onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // super runs first, then the SDK gets the same three values unchanged.
    super.onActivityResult(requestCode, resultCode, data);
    FastSdk.onActivityResult(this, requestCode, resultCode, data);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    FastSdk.onConfigurationChanged(this, newConfig);
  }
}
