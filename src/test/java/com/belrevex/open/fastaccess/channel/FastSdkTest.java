/*
 * Runs the game's SDK calls through FastSdk in Robolectric, with a local BackEnd on a free port.
 * The test class is itself every callback, and each callback adds a prefixed line to events.
 * Assertions compare that list, the Dorrevik instance's records and Robolectric's toasts. Each
 * test starts by clearing the static channel fields, then builds MainActivity, which creates the
 * channel. It then points the channel's URL at the new back end. Asynchronous answers are awaited
 * by polling.
 */
package com.belrevex.open.fastaccess.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import com.belrevex.open.fastaccess.backend.BackEnd;
import com.dorrevik.Dorrevik;
import com.qy.warship.lib.MainActivity;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The game's jobs through FastSdk, with MainActivity as the context, the Dangle stand-in and the
 * back end stand-in. The test records every callback it gets in events.
 */
@RunWith(RobolectricTestRunner.class)
public class FastSdkTest implements InitCallback, PayCallback, ExitCallback, com.belrevex.open.fastaccess.channel.callback.LoginCallback {

	/**
	 * Copy-on-write, because validateSid and the role-time lookup add events from their own
	 * threads while the test thread reads the list.
	 */
	private final List<String> events = new CopyOnWriteArrayList<String>();

	private BackEnd backEnd;

	private ActivityController<MainActivity> controller;

	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		// Without this reset, the channel from an earlier test would stay in place, still pointing
		// at that test's stopped back end.
		resetSdk();
		backEnd = new BackEnd(0);
		backEnd.start();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		((AbstractChannelInterfaceImpl) FastSdk.getChannelInterface()).buildPackageInfo.setUrl("http://127.0.0.1:" + backEnd.getPort() + "/");
		// Swaps in this test as the login receiver, so login outcomes land in events.
		FastSdk.setLoginCallback(this);
	}

	@After
	public void tearDown() {
		backEnd.stop();
		Dorrevik.billingPays = false;
	}

	@Test
	public void initSucceedsOnAnActivityAndFailsOnAnotherContext() {
		FastSdk.onCreate(activity, this);
		// onInitSuccess prefixes "init ", so an init message of "init success" gives this string.
		assertEquals("[init init success]", events.toString());
		FastSdk.applicationInit(activity.getApplicationContext(), this, this);
		// Init is repeated with the application context, and the second event must be a failure.
		assertTrue(events.get(1).startsWith("init fail"));
	}

	@Test
	public void loginIsCheckedByTheBackEnd() throws Exception {
		login("captain");
		String umid = Dorrevik.getInstance().loginInfo.getUmid();
		// A successful login yields the userId "dangle_" followed by the login's umid.
		assertEquals("[login dangle_" + umid + "]", events.toString());

		// With the back end stopped, validateSid's request throws, and the exception text comes
		// back as "login failed …".
		backEnd.stop();
		login("captain");
		assertTrue(events.get(1).startsWith("login failed"));
	}

	@Test
	public void cancelledOrEmptyLoginToastsAndTellsTheGame() {
		FastSdk.login(activity, null);
		click(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("login cancelled", ShadowToast.getTextOfLatestToast());
		FastSdk.login(activity, null);
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals("enter a user name", ShadowToast.getTextOfLatestToast());
		// Each failure is both shown as a toast and passed to the game with the same text.
		assertEquals("[login failed login cancelled, login failed enter a user name]", events.toString());
	}

	@Test
	public void logoutAndMemberCenterLogoutReachTheGame() {
		FastSdk.logout(activity, "menu");
		FastSdk.accountManage(activity, null);
		click(AlertDialog.BUTTON_POSITIVE);
		controller.pause().stop().destroy();
		FastSdk.logout(activity, "after destroy");
		// The member-center logout passes an empty customParam, which gives "logout ". A logout
		// after destroy still reaches the game.
		assertEquals("[logout menu, logout , logout after destroy]", events.toString());
	}

	@Test
	public void payGoesToTheCallbackGivenToPay() {
		FastSdk.pay(activity, new PayParams("gems", 199, "order-1"), this);
		List<Object> payment = Dorrevik.getInstance().payment;
		// An amount of 199 reaches the billing as 1.99.
		assertEquals(1.99f, (Float) payment.get(0), 0f);
		assertTrue(((String) payment.get(2)).contains("order-1"));
		// While billingPays is false the payment fails with onError:unpaid; tearDown resets
		// billingPays for the next test.
		assertTrue(events.get(0).startsWith("pay fail onError:unpaid"));

		Dorrevik.billingPays = true;
		FastSdk.pay(activity, new PayParams("gems", 600, "order-2"), this);
		assertTrue(events.get(1).startsWith("pay success"));
	}

	@Test
	public void exitDialogExits() {
		FastSdk.exit(activity, null, this);
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals("[exit onExitSuccess]", events.toString());
	}

	@Test
	public void roleDataIsSubmittedWithItsCreationTimeOnceLoggedIn() throws Exception {
		Dorrevik dorrevik = Dorrevik.getInstance();
		FastSdk.setUserExtData(activity, role("3", null));
		// Before login nothing is submitted, because the creation-time lookup has no user.
		assertTrue(dorrevik.roleData.isEmpty());

		login("captain");
		long before = System.currentTimeMillis();
		FastSdk.setUserExtData(activity, role("3", null));
		waitFor(() -> dorrevik.roleData.size() == 1);
		FastSdk.setUserExtData(activity, role("2", "5"));
		waitFor(() -> dorrevik.roleData.size() == 2);
		List<Object> created = dorrevik.roleData.get(0);
		List<Object> levelled = dorrevik.roleData.get(1);
		// A null ROLE_LEVEL is submitted as "0".
		assertEquals("0", created.get(6));
		assertEquals("5", levelled.get(6));
		long roleCTime = (Long) created.get(4);
		// The creation time comes back in whole seconds, then appears in milliseconds. For
		// example, before = 1234567 gives about 1234000, within one second.
		assertEquals(before / 1000 * 1000, roleCTime, 1000);
		// Both submissions share the same creation time. Index 5 must not go down and must be no
		// earlier than before.
		assertEquals(roleCTime, levelled.get(4));
		assertTrue((Long) levelled.get(5) >= (Long) created.get(5) && (Long) created.get(5) >= before);
	}

	@Test
	public void lifecycleReachesTheSdk() {
		controller.pause();
		assertTrue(Dorrevik.getInstance().paused);
		controller.resume();
		assertFalse(Dorrevik.getInstance().paused);
		controller.pause().stop().destroy();
		// Destroying the activity clears the Dorrevik instance.
		assertNull(Dorrevik.getInstance());
	}

	@Test
	public void queriesAnswerBeforeAndAfterInit() throws Exception {
		resetSdk();
		assertFalse(FastSdk.hasAccountManage());
		// Before any activity, FastSdk answers from the empty channel, so getChannelInfo returns
		// null and the balance is 0.
		assertNull(FastSdk.getChannelInfo());
		assertEquals(0, FastSdk.getBalance());
		assertTrue(FastSdk.getSpecialFunctionCodes().isEmpty());
		FastSdk.invokeSpecialFunction(1);
		Robolectric.buildActivity(MainActivity.class).setup();
		// After setup, the configured "dangle" channel answers, and community keeps the base
		// default of false.
		assertTrue(FastSdk.hasAccountManage());
		assertEquals("dangle", FastSdk.getChannelInfo().getChannelName());
		assertFalse(FastSdk.hasCommunity());
	}

	private void login(String name) throws Exception {
		// Waits for exactly one new event. The name typed into the dialog's EditText is what the
		// login uses.
		int answers = events.size() + 1;
		FastSdk.login(activity, null);
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(name);
		click(AlertDialog.BUTTON_POSITIVE);
		waitFor(() -> events.size() == answers);
	}

	private static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Drains the main looper, so that work posted by the click runs before the next assertion,
		// such as toasts and callbacks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		// Polls up to 500 times, 10 ms apart, for about 5 seconds. It returns quietly on timeout,
		// so the next assertion reports the failure.
		for (int i = 0; i < 500 && !done.call(); i++) {
			Thread.sleep(10);
		}
	}

	private static Map<String, String> role(String action, String level) {
		Map<String, String> role = new HashMap<String, String>();
		role.put("ACTION", action);
		role.put("ZONE_ID", "7");
		role.put("ROLE_ID", "r1");
		role.put("ROLE_LEVEL", level);
		// ACTION is a code as a string; ZONE_ID and ROLE_ID are what the creation-time lookup
		// sends.
		return role;
	}

	/** As at a new start of the process: no channel made yet. */
	private static void resetSdk() throws Exception {
		// Both fields are static, so set(null, null) clears them; the next getCurrentSingleton
		// reads the config again.
		for (Field field : new Field[] { FastSdk.class.getDeclaredField("channelInterface"), AbstractChannelInterfaceImpl.class.getDeclaredField("currentSingleton") }) {
			field.setAccessible(true);
			field.set(null, null);
		}
	}

	@Override
	public void onInitSuccess(String msg) {
		// Each callback adds its own prefix, which the assertions match exactly or with
		// startsWith.
		events.add("init " + msg);
	}

	@Override
	public void onInitFail(String msg) {
		events.add("init fail " + msg);
	}

	@Override
	public void onLoginSuccess(UserLoginResponse userLoginResponse) {
		events.add("login " + userLoginResponse.getUserId());
	}

	@Override
	public void onLoginFailed(String msg) {
		events.add("login failed " + msg);
	}

	@Override
	public void onLogout(Object customParam) {
		events.add("logout " + customParam);
	}

	@Override
	public void onSuccess(String msg) {
		events.add("pay success " + msg);
	}

	@Override
	public void onFail(String msg) {
		// This is PayCallback's onFail; only payments reach it.
		events.add("pay fail " + msg);
	}

	@Override
	public void onExitSuccess(String msg) {
		events.add("exit " + msg);
	}
}
