package com.qy.warship.lib;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as the game does; the log shows the channel initialising.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  @Test
  public void startInitialisesTheChannel() {
    ShadowLog.stream = System.out;
    Robolectric.buildActivity(MainActivity.class).setup();
    assertTrue(ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(log -> log.msg.equals("onInitSuccess: init success")));
  }
}
