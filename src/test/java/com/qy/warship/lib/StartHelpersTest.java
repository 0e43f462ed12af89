/*
 * MainActivity is started before each test, so its start-up has run. The tests then check that
 * JSApi.getDeviceId gives the same well-formed UUID on every call, and that ReYunGame holds the
 * app key and channel passed at start.
 */
package com.qy.warship.lib;

import static org.junit.Assert.assertEquals;

import com.reyun.sdk.ReYunGame;

import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartHelpersTest {

  @Before
  public void start() {
    Robolectric.buildActivity(MainActivity.class).setup();
  }

  @Test
  public void deviceIdIsOneUuidForTheInstall() {
    String id = JSApi.getDeviceId();
    // A round trip through UUID.fromString only equals the id when it is in canonical UUID form.
    assertEquals(id, UUID.fromString(id).toString());
    assertEquals(id, JSApi.getDeviceId());
  }

  @Test
  public void analyticsGetsTheManifestKeyAndChannel() {
    // ReYunGame keeps in static fields the key and channel from its last initWithKeyAndChannelId
    // call.
    assertEquals("warship_reyun_appkey", ReYunGame.appKey);
    assertEquals("dangle_channel", ReYunGame.channelId);
  }
}
