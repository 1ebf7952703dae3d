package cn.uc.gamesdk;

import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Stand-in for the UC game SDK, an outside sign-in and payment service that is not rebuilt here.
 * Each call is logged and what it received is kept in {@link #received}. It answers on its own:
 * initSDK 0, exitSDK -702 (the player chose to leave), login 0 with a new session id, pay unpaid.
 */
public class UCGameSDK {

	private static final UCGameSDK sdk = new UCGameSDK();

	/** The next answers of initSDK and exitSDK: a test may set them; each is used once. */
	public int initCode = 0, exitCode = -702;
	/** Set only by a test's own call: the next payment is paid. */
	public boolean paid;
	/** The arguments of each call's last use, by the call's name. */
	public final Map<String, Object[]> received = new HashMap<String, Object[]>();
	private String sid;

	public static UCGameSDK defaultSDK() {
		return sdk;
	}

	private void keep(String call, Object... args) {
		Log.d("UCGameSDK", call + Arrays.toString(args));
		received.put(call, args);
	}

	private static void need(Object listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		need(listener);
		keep("setLogoutNotifyListener", listener);
	}

	public void setOrientation(UCOrientation orientation) {
		keep("setOrientation", orientation);
	}

	public void setLoginUISwitch(UCLoginFaceType type) {
		keep("setLoginUISwitch", type);
	}

	public void initSDK(Context ctx, UCLogLevel level, boolean debug, GameParamInfo info,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		need(listener);
		keep("initSDK", ctx, level, debug, info.cpId, info.gameId, info.serverId);
		int code = initCode;
		initCode = 0;
		listener.callback(code, "");
	}

	public void login(Context ctx, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		need(listener);
		keep("login", ctx, listener);
		sid = UUID.randomUUID().toString();
		listener.callback(0, "");
	}

	public String getSid() {
		return sid;
	}

	public void pay(Context ctx, PaymentInfo info, UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		need(listener);
		keep("pay", ctx, info.customInfo, info.serverId, info.notifyUrl, info.amount);
		if (paid) {
			paid = false;
			listener.callback(0, new OrderInfo(UUID.randomUUID().toString(), info.amount));
		} else {
			listener.callback(-1, null);
		}
	}

	public void exitSDK(Context ctx, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		need(listener);
		keep("exitSDK", ctx);
		int code = exitCode;
		exitCode = -702;
		listener.callback(code, "");
	}

	public void createFloatButton(Context ctx, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		need(listener);
		keep("createFloatButton", ctx);
		listener.callback(0, "");
	}

	public void showFloatButton(Context ctx, double x, double y, boolean moveAble)
			throws UCCallbackListenerNullException {
		keep("showFloatButton", ctx, x, y, moveAble);
	}

	public void destoryFloatButton(Context ctx) {
		keep("destoryFloatButton", ctx);
	}

	public void enterUserCenter(Context ctx, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		need(listener);
		keep("enterUserCenter", ctx);
		listener.callback(0, "");
	}

	public void submitExtendData(String type, JSONObject data) {
		keep("submitExtendData", type, data);
	}
}
