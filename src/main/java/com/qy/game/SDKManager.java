/*
 * Bridges callers to the UC game SDK. A caller passes a method name and a JSON string to
 * InVokeVoidMethod, which maps the name to a code through methodMap and posts it to a static
 * Handler; the handler then calls the matching method on the singleton. getInstance creates that
 * singleton and registers test2's stored activity with AndroidNDKHelper, and SDK calls take that
 * activity as their context. initSdk checks the network, registers a logout listener and
 * initializes the SDK; its success callback creates the float button. The login callback sends the
 * session id to AndroidNDKHelper.
 */
package com.qy.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.lorvanor.qiyou.uc.test2;
import com.ninegame.ucsdk.APNUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKManager{

	private static  SDKManager m_sdk  = null;
	/**
	 * Maps the names passed to InVokeVoidMethod onto the message codes the handler switches on.
	 */
	private static final Map<String, Integer> methodMap = new HashMap<String,Integer>();
	
	/***
	 * java原来是不支持函数地址，函数指针。   
	 * 一些支持函数指针的其他语言一般也是构造一个容器，      
	 * 用字符串或者编号对应函数地址，方便索引。   
	 * 这里我们只是注册了几个函数，也可以自己注册。 
	 */
	private static final int SDK_LOGIN = 2;
	private static final int SDK_INITTOOLBAR = 3;
	private static final int SDK_SHOWCENTER = 4;
	private static final int SDK_RECHARGE = 5;
	private static final int SDK_SUBMIT_ROLE = 6;
	private static final int SDK_EXIT_APP = 7;
	static {
		methodMap.put("SDK_LOGIN", SDK_LOGIN);
		methodMap.put("SDK_INITTOOLBAR", SDK_INITTOOLBAR);
		methodMap.put("SDK_SHOWCENTER", SDK_SHOWCENTER);
		methodMap.put("SDK_RECHARGE", SDK_RECHARGE);
		methodMap.put("SDK_SUBMIT_ROLE", SDK_SUBMIT_ROLE);
		methodMap.put("SDK_EXIT_APP", SDK_EXIT_APP);
	};
	/***
	 * 按消息编号分发SDK调用
	 */
	private static Handler handler = new Handler(){

	    /*
	     *接收传递过来的消息，做出相应的操作
	     * @see android.os.Handler#handleMessage(android.os.Message)
	     */
	    @Override
	    public void handleMessage(Message msg) {
	    	// When obj is null this empty string remains, and the JSON parsing in ReCharge and
	    	// updateRole rejects it, so those two return without calling the SDK.
	    	String param_str = "";
	    	if (msg.obj != null) {
	    		param_str = msg.obj.toString();
	    	} else {
	    		Log.d("zero", "method param is empty");
	    	}

	    	// Relies on m_sdk already being set by getInstance. Each code of methodMap has a case.
	    	switch (msg.what) {
			case SDK_LOGIN:
				m_sdk.login();
				break;
			case SDK_INITTOOLBAR:
				m_sdk.initToolBar();
				break;
			case SDK_SHOWCENTER:
				m_sdk.showUserCenter();
				break;
			case SDK_RECHARGE:
				m_sdk.ReCharge(param_str);
				break;
			case SDK_SUBMIT_ROLE:
				m_sdk.updateRole(param_str);
				break;
			case SDK_EXIT_APP:
				m_sdk.exit();
				break;
			default:
				break;
			}	    	
	    }
	};	
	
	
	/**
	 * 单例，是对象唯一
	 */
	public static Object getInstance() {		
		if (m_sdk == null) {
			m_sdk = new SDKManager();
		}
		// This runs on every call, not only the first, so the receiver is whatever activity
		// test2.onCreate stored most recently; before onCreate it is null.
		AndroidNDKHelper.SetNDKReciever(test2.getTestContent());
		return m_sdk;
	}

	
	public static void InVokeVoidMethod(String methodName, String parms) {		
		// A null or empty name is logged and nothing is queued.
		if(methodName==null||methodName.isEmpty()){
			Log.e("zero", "methodName can not be empty");
			return;
		}
		
		Log.d("zero", "initSdk");			
		// sendMessage queues the call, so the SDK method runs later on the looper thread the
		// handler was created on rather than on the caller's thread.
		Message msg = handler.obtainMessage();
		// The lookup result is unboxed into an int, so methodName has to be one of the six
		// registered keys.
		msg.what = methodMap.get(methodName);
		msg.obj = parms;
		handler.sendMessage(msg);
	}
	
		
	/*
	 * 提交角色信息
	 */
	public void updateRole(String json)
	{
		Log.e("zero","updateRole");
		
		String role = null;
		String service = null;		
		String lev = null;
		// The fields role, service and lev are read as strings; bad JSON or a missing field prints
		// the trace and returns before anything is submitted.
		try {
				JSONObject js = new JSONObject(json);        			
				role = js.getString("role");
				service = js.getString("service");
				lev = js.getString("lev");			
			
		}
		catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		Log.e("zero",role + ":" +lev+":"+service);
		try {
			// For example, {"role":"r1","service":"s2","lev":"10"} gives roleId and roleName r1,
			// roleLevel 10, and zoneId and zoneName s2.
			JSONObject jsonExData = new JSONObject();
			jsonExData.put("roleId", role);
			jsonExData.put("roleName", role);
			jsonExData.put("roleLevel", lev);
			jsonExData.put("zoneId", service);
			jsonExData.put("zoneName", service);
			
			// The data goes under the key loginGameRole; a JSONException from the puts above is
			// swallowed and nothing is submitted.
			UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonExData);
			} 
		catch (JSONException e) {

		}		
	}
	
	
	/**
	 * 充值
	 */
	public void ReCharge(String json)
	{
		String billno = null;
		int recharge = 0;
		String name = null;
		try {
				// billNo and name are read as strings and recharge as an int; for example,
				// {"billNo":"B1","recharge":6,"name":"gem"} gives a payment of amount 6 with
				// custom info B1.
				JSONObject js = new JSONObject(json);        			
				billno = js.getString("billNo");
				recharge = js.getInt("recharge");
				name = js.getString("name");			
			
		}
		catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		// On a parse failure no payment request is sent.
		Log.e("zero",billno + ":" +recharge+":"+name);
		
		PaymentInfo pInfo = new PaymentInfo();
		// The bill number travels in the custom info field, and name is only logged.
		pInfo.setCustomInfo(billno);			
		//pinfo中设置游戏的serverid与游戏在开发者后台申请的一致
		pInfo.setServerId(Constant.serverId);
		pInfo.setNotifyUrl(Constant.notifyUrl);
		pInfo.setAmount(recharge);
		try {
			 // The callback prints order details only when the status is 0 and an order is
			 // present; every other result is ignored.
			 UCGameSDK.defaultSDK().pay(test2.getTestContent(), pInfo, new UCCallbackListener<OrderInfo>() {
				
				@Override
				public void callback(int statusCode, OrderInfo orderInfo) {
				/**
				* @param statusCode 返回状态
				* @param orderInfo 订单数据
				*/
				if(statusCode == 0 && orderInfo!=null){
					//支付成功，订单详细信息：orderInfo
					String orderId = orderInfo.getOrderId(); //orderId uc订单号
					float orderAmount = orderInfo.getOrderAmount();//实际支付后的订单金额
					int payWay = orderInfo.getPayWay();//支付方式
					String payWayName = orderInfo.getPayWayName();//支付方式名称
					System.out.print(orderId + "," + orderAmount + "," + payWay + "," + payWayName);
				}
				
				}
			});
		} 
		catch (UCCallbackListenerNullException e) {}
	}
	
	
	
	/***
	 * 进入用户中心界面，也就是用户信息
	 */
	public void showUserCenter()
	{
		Log.e("zero","showUserCenter");
		try {
			// The callback ignores the status, and a listener-null exception is swallowed.
			UCGameSDK.defaultSDK().enterUserCenter(test2.getTestContent(), new UCCallbackListener<String>() {

			
			@Override
			public void callback(int statusCode, String dumpdata) {
			/**
			* @param statusCode 用户中心退出状态码
			* @param dumpdata 保留字段，可暂不实现
			*/
			}
			});
		} 
		catch (UCCallbackListenerNullException e) {  }
	}
		
	
	/**
	 * 退出游戏
	 */
	public void exit(){	
		try{
			// The callback logs every code it gets, but only -702 ends the process; with any other
			// code the game keeps running.
			UCGameSDK.defaultSDK().exitSDK(test2.getTestContent(), new UCCallbackListener<String>() {
				
				@Override
				public void callback(int code, String arg1) {
					Log.e("zero",code + arg1);
					switch (code) {
					case -702:
						System.exit(0);
						break;

					default:
						break;
					}
				}
			});
		}catch(Exception e){	
		}
	}	
	
	/**
	 * 初始化工具条
	 */
	public void initToolBar()
	{
		Log.e("zero","initToolBar");

		try {
			// initSdk's callback calls this once init returns 0; any failure here is caught and
			// dropped without a log.
			UCGameSDK.defaultSDK().createFloatButton(test2.getTestContent(), new UCCallbackListener<String>() {

				
				@Override
				public void callback(int code, String dumpdata) {
				/** 
				* @param code 悬浮按钮创建状态码
				* @param dumpdata 保留字段，可暂不实现  
				*/
				}
			});
		} 
		catch (UCCallbackListenerNullException e) {
			// listener不能为空，为空时会抛此异常
		} catch (Exception e) {
			// 创建悬浮按钮失败
		}
	}
	
	/**
	 * 显示工具条，带拖动功能
	 * @param ctx 上下文
	 * @param x 
	 * @param y
	 * @param isMoveAble
	 */
	public void showFloatButton(Activity ctx, double x, double y, boolean isMoveAble) {  
		try{
			// Position and drag flag are passed through unchanged; test2 passes 100 and 50, with
			// dragging on when resumed and off when paused.
			UCGameSDK.defaultSDK().showFloatButton(ctx,
					x, y, isMoveAble);
		}			
		catch(UCCallbackListenerNullException e) {
			
		} 
		catch(Exception e) {
			
		}
	}
	
	/**
	 * 销毁悬浮按钮
	 * @param ct 上下文  
	 */
	public void Destory(Activity ct)
	{
		// Unlike the other SDK calls, this one has no catch, so any exception reaches
		// test2.onDestroy.
		UCGameSDK.defaultSDK().destoryFloatButton(ct);
	}
	
	
	public boolean checkNetwork() {

		// The check uses test2's stored activity, so onCreate must already have run.
		boolean networkState = APNUtil
				.isNetworkAvailable(test2.getTestContent());

		// With no network the dialog is shown and false is returned at once, before the user picks
		// a button. Choosing settings only opens the system settings screen and does not call
		// initSdk again.
		if (networkState == false) {
			AlertDialog.Builder ab = new AlertDialog.Builder(
					test2.getTestContent());
			ab.setMessage("网络未连接,请设置网络");
			ab.setPositiveButton("设置",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(
								DialogInterface dialog,
								int which) {
							((test2) test2.getTestContent())
									.startForResult();
						}
					});
			ab.setNegativeButton("退出",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(
								DialogInterface dialog,
								int which) {
							System.exit(0);
						}
					});
			ab.show();
			return false;
		}
		return true;
	}
	
	/**
	 * 初始化sdk
	 */
	public void initSdk() {
		
		Log.e("zero","initSDK");

		if(checkNetwork() == false){
			return;
		}
			
		
		try {
			// 设置用户退出通知监听器
			UCGameSDK.defaultSDK().setLogoutNotifyListener(
					new UCCallbackListener<String>() {
						public void callback(int statusCode, String msg) {
							String s = "游戏接收到用户退出通知。" + msg + statusCode;
							Log.e("UCGameSDK", s);

							switch (statusCode) {
							case -10: {
								initSdk();
							}
								break;
							case 0: {
								AndroidNDKHelper.SendMessageWithParameters("logoutReq", null);
							}
								break;
						
							default:
								break;
							}
						}
					});
		} catch (UCCallbackListenerNullException e1) {

		}
		try {
			// 创建GameParamInfo对象，并传入必须参数
			// 参数说明：开发者id，游戏id，服务器id，功能开关
			GameParamInfo gpi = new GameParamInfo();
			gpi.setCpId(Constant.cpId);
			gpi.setGameId(Constant.gameId);
			gpi.setServerId(Constant.serverId);
			gpi.setFeatureSwitch(new FeatureSwitch(true, true));
			// UC SDK初始化。
			// 参数说明：上下文，日志级别，调试模式开关，游戏信息，初始化回调接口
			

			UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);

			UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
			
			// In the callback, 0 creates the float button and -100 starts a fresh initSdk,
			// including the network check and listener registration. That repeats for each -100
			// with no limit on retries.
			UCGameSDK.defaultSDK().initSDK(test2.getTestContent(),
					UCLogLevel.DEBUG, Constant.debugMode, gpi,
					new UCCallbackListener<String>() {
												
						@Override
						public void callback(int code, String msg) {
							Log.e("UCGameSDK",
									"UCGameSDK初始化接口返回数据"
											+ " msg:" + msg
											+ ",code:" + code
											+ ",debug:"
											+ Constant.debugMode
											+ "\n");
							
							switch (code) {
							case 0:
								//初始化成功,创建悬浮按钮
								initToolBar();
								break;
							case -100: {
								// 初始化失败，重新发起初始化
								initSdk();
								break;
							}
							default:
								break;
							}
						}
					});
		} catch (UCCallbackListenerNullException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Code 0 hands the sid to native code and shows a success toast; any other code is only
	 * logged, and the user sees nothing.
	 */
	private void tipsLoginCode(int code) {
		String tip = null;
		switch (code) {
		// 登陆成功后取到sid再进行验证
		case 0:
		{
			//把sid发送给本地代码
			String CPPFunctionToBeCalled = "sendReq";
			// Built by string joining, so the sid goes in unescaped; sid abc gives
			// {"loginRsp":{"tokenKey":"abc","AccountName":"","uid":"","pt":7}}, pt being
			// Constant.pt. If parsing fails, sendReq still goes out with null parameters.
			String jsonStr = "{\"loginRsp\":{"
					+ "\"tokenKey\":\""+UCGameSDK.defaultSDK().getSid()+"\","
					+ "\"AccountName\":\""
					+ "\","
					+ "\"uid\":\""
					+"\","
					+ "\"pt\":"
					+ Constant.pt + "}}";
			
			JSONObject prmsToSend = null;
			try
			{
				prmsToSend = new JSONObject(jsonStr);
 			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			AndroidNDKHelper.SendMessageWithParameters(CPPFunctionToBeCalled, prmsToSend);
		}
			// Only case 0 reaches this line, by falling out of its block after the message is
			// sent.
			tip = "帐号登录成功";
			Toast.makeText(test2.getTestContent(), tip,
					Toast.LENGTH_SHORT).show();
			break;
		default:
		{
			tip = "登录失败, 错误代码" + code;
			Log.e("zero error",tip);
			return;
			
		}
			
		}
		

	}

	/**
	 * Returns the fixed session string when username equals password and an empty string
	 * otherwise; username must not be null.
	 */
	private String verifyGameUser(String username,String password){
		String session;
		
		if (username.equals(password)) {
			session = "YOUR_SESSION_ID";
		}else {
			session = "";			
		}
		
		return session;			
	}
	
	/**
	 * 登录
	 */
	public void login(){
		
		Log.e("zero","login");

		// Every login status change goes through tipsLoginCode, so a success sends the sid and a
		// failure is logged.
		try {
			// 创建用户登陆状态改变监听器。 对用户的各种登录行为进行监听。
			UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {
				public void callback(int code, String msg) {
					Log.e("UCGameSDK", "UCGameSdk登录接口返回数据"
							+ ":code=" + code + ",msg=" + msg );
					tipsLoginCode(code);
				}
			};
			// 用户登录
			// 参数说明：上下文，用户状态改变监听器
			UCGameSDK.defaultSDK().login(test2.getTestContent(),
					loginCallbackListener);
		} catch (UCCallbackListenerNullException e1) {
			e1.printStackTrace();
		}
	}
		
}
