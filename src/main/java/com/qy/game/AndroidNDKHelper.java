package com.qy.game;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands messages from the Java side to the game's native code (libcocos2dcpp, loaded by test2):
 * the method name and its parameters travel as the text of one JSON object.
 */
public class AndroidNDKHelper {

	private static Object receiver = null;

	private static native void CPPNativeCallHandler(String json);

	public static void SetNDKReciever(Object receiver) {
		AndroidNDKHelper.receiver = receiver;
	}

	public static void SendMessageWithParameters(String methodName, JSONObject prms) {
		JSONObject message = new JSONObject();
		try {
			message.put("calling_method_name", methodName);
			message.put("calling_method_params", prms);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CPPNativeCallHandler(message.toString());
	}
}
