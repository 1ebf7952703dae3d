/*
 * Launches test2 the way the manifest's launcher does, then drives it under Robolectric with calls
 * to SDKManager.InVokeVoidMethod, as the native game makes them. The tests check two things: the
 * arguments that the shared UCGameSDK recorded in received, and the JSON messages found in log
 * entries tagged cocos2dcpp. The SDK object is static and shared by every test, so received is
 * emptied before each one. initCode, exitCode and paid each govern only the SDK's next matching
 * answer and are then reset.
 */
package com.lorvanor.qiyou.uc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.WindowManager;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;

import com.qy.game.Constant;
import com.qy.game.SDKManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * defaultSDK returns one static instance, so every test and every caller sees the same
	 * recorded state.
	 */
	private final UCGameSDK sdk = UCGameSDK.defaultSDK();
	/**
	 * Kept after launch so that tests can drive pause and resume on the same activity.
	 */
	private ActivityController<test2> game;

	@Before
	public void clear() {
		// Without this, a previous test's last recorded call could satisfy or spoil a null check
		// here.
		sdk.received.clear();
	}

	/** Starts test2 as the manifest's launcher does. */
	private test2 launch() {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage("com.lorvanor.qiyou.uc");
		// Fails here, before any SDK assertion, if the launcher stops resolving to test2.
		assertEquals(test2.class.getName(), intent.getComponent().getClassName());
		game = Robolectric.buildActivity(test2.class, intent).setup();
		return game.get();
	}

	/** As the native game calls: the call is handled on the main looper. */
	private static void invoke(String method, String params) {
		SDKManager.InVokeVoidMethod(method, params);
		// Runs the tasks posted to the main looper so their effects exist before the test asserts
		// on them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The messages that the native game was sent. */
	private static List<JSONObject> sent() throws Exception {
		List<JSONObject> messages = new ArrayList<JSONObject>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("cocos2dcpp")) {
			// Every cocos2dcpp log message must be the text of one JSON object, or the
			// JSONException fails the test.
			messages.add(new JSONObject(item.msg));
		}
		return messages;
	}

	private static int initCalls() {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UCGameSDK")) {
			// received keeps only a call's last use, so repeated inits are counted from the log,
			// where each call's line starts with its name and "[".
			n += item.msg.startsWith("initSDK[") ? 1 : 0;
		}
		return n;
	}

	@Test
	public void launchInitialisesTheSdkAndShowsAMovableFloatButton() {
		// Set before launch so that the values passed to initSDK can be checked in keep order:
		// context, level, debug, cpId, gameId, serverId.
		Constant.cpId = 11;
		Constant.gameId = 22;
		Constant.serverId = 33;
		test2 activity = launch();
		assertArrayEquals(new Object[] {activity, UCLogLevel.DEBUG, false, 11, 22, 33}, sdk.received.get("initSDK"));
		assertEquals(UCOrientation.LANDSCAPE, sdk.received.get("setOrientation")[0]);
		assertEquals(UCLoginFaceType.USE_WIDGET, sdk.received.get("setLoginUISwitch")[0]);
		assertNotNull(sdk.received.get("createFloatButton"));
		assertArrayEquals(new Object[] {activity, 100.0, 50.0, true}, sdk.received.get("showFloatButton"));
		assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Test
	public void initAnswersMinus100AndLogoutMinus10InitAgain() throws Exception {
		// Used once: the first initSDK answers -100 and the retry gets 0, which gives the 2
		// counted calls.
		sdk.initCode = -100;
		launch();
		assertEquals(2, initCalls());
		@SuppressWarnings("unchecked")
		UCCallbackListener<String> logout = (UCCallbackListener<String>) sdk.received.get("setLogoutNotifyListener")[0];
		// A logout answer of -10 leads to a third init and sends the game nothing.
		logout.callback(-10, "");
		assertEquals(3, initCalls());
		assertTrue(sent().isEmpty());
		logout.callback(0, "");
		// No params were given, and org.json drops a key put with null, so only the method name is
		// sent.
		assertEquals("{\"calling_method_name\":\"logoutReq\"}", sent().get(0).toString());
	}

	@Test
	public void withoutNetworkADialogOffersTheSettingsAndTheSdkIsNotInitialised() {
		Context app = RuntimeEnvironment.getApplication();
		// A null active network makes APNUtil.isNetworkAvailable return false, so init is never
		// reached.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		test2 activity = launch();
		assertNull(sdk.received.get("initSDK"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络未连接,请设置网络", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void pauseShowsTheFloatButtonFixedAndResumeMovable() {
		test2 activity = launch();
		game.pause();
		assertArrayEquals(new Object[] {activity, 100.0, 50.0, false}, sdk.received.get("showFloatButton"));
		game.resume();
		assertArrayEquals(new Object[] {activity, 100.0, 50.0, true}, sdk.received.get("showFloatButton"));
	}

	@Test
	public void backKeyDownAndExitAppReachTheSdkExitAndOtherAnswersKeepTheGame() {
		test2 activity = launch();
		// A key-up for back must not reach exitSDK.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertNull(sdk.received.get("exitSDK"));
		sdk.exitCode = -1;
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertArrayEquals(new Object[] {activity}, sdk.received.get("exitSDK"));
		sdk.received.clear();
		// Set again because exitSDK resets exitCode to -702 after each use; -1 keeps the game from
		// finishing.
		sdk.exitCode = -1;
		invoke("SDK_EXIT_APP", null);
		assertArrayEquals(new Object[] {activity}, sdk.received.get("exitSDK"));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void loginSendsTheSidToTheGameOnlyOnSuccess() throws Exception {
		launch();
		invoke("SDK_LOGIN", null);
		JSONObject login = sent().get(0);
		assertEquals("sendReq", login.getString("calling_method_name"));
		// getSid is read after the call because each login makes a new session id.
		assertEquals("{\"loginRsp\":{\"tokenKey\":\"" + sdk.getSid() + "\",\"AccountName\":\"\",\"uid\":\"\",\"pt\":7}}",
				login.getJSONObject("calling_method_params").toString());
		assertEquals("帐号登录成功", ShadowToast.getTextOfLatestToast());

		// Logs and toasts are cleared so the checks below see only what the failed answer causes.
		ShadowLog.clear();
		ShadowToast.reset();
		@SuppressWarnings("unchecked")
		UCCallbackListener<String> answer = (UCCallbackListener<String>) sdk.received.get("login")[1];
		answer.callback(-10, "");
		assertTrue(sent().isEmpty());
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void rechargePaysTheBillAndPrintsOnlyAPaidOrder() {
		test2 activity = launch();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// stdout is captured to see the order line and is restored in finally so later tests print
		// normally.
		System.setOut(new PrintStream(printed));
		try {
			invoke("SDK_RECHARGE", "{\"billNo\":\"B7\",\"recharge\":6,\"name\":\"gems\"}");
			assertArrayEquals(new Object[] {activity, "B7", Constant.serverId, Constant.notifyUrl, 6f},
					sdk.received.get("pay"));
			assertEquals("", printed.toString());
			// The first pay answered -1 with no order and nothing was printed; paid makes the next
			// answer carry an order of 6.0.
			sdk.paid = true;
			invoke("SDK_RECHARGE", "{\"billNo\":\"B8\",\"recharge\":6,\"name\":\"gems\"}");
			assertTrue(printed.toString(), printed.toString().contains(",6.0,"));
		} finally {
			System.setOut(out);
		}
	}

	@Test
	public void submitRoleSendsTheRoleAndZone() {
		launch();
		invoke("SDK_SUBMIT_ROLE", "{\"role\":\"hero\",\"service\":\"s1\",\"lev\":\"12\"}");
		Object[] data = sdk.received.get("submitExtendData");
		assertEquals("loginGameRole", data[0]);
		// role fills both the role id and the role name, and service fills both the zone id and
		// the zone name.
		assertEquals("{\"roleId\":\"hero\",\"roleName\":\"hero\",\"roleLevel\":\"12\",\"zoneId\":\"s1\",\"zoneName\":\"s1\"}",
				data[1].toString());
	}

	@Test
	public void userCentreAndToolbarOpenInTheSdk() {
		test2 activity = launch();
		// Launch already created the float button, so clearing proves that SDK_INITTOOLBAR made
		// its own call.
		sdk.received.clear();
		invoke("SDK_SHOWCENTER", null);
		assertArrayEquals(new Object[] {activity}, sdk.received.get("enterUserCenter"));
		invoke("SDK_INITTOOLBAR", null);
		assertArrayEquals(new Object[] {activity}, sdk.received.get("createFloatButton"));
	}

	@Test
	public void anEmptyMethodNameSendsNothing() throws Exception {
		launch();
		sdk.received.clear();
		// An empty method name must reach neither the SDK nor the game.
		invoke("", null);
		assertTrue(sdk.received.isEmpty());
		assertTrue(sent().isEmpty());
	}
}
