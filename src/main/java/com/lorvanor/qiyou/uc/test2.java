/*
 * Cocos2d-x activity that loads the native game library, starts the UC SDK through SDKManager when
 * created, and ties the SDK's floating button and exit flow to its own lifecycle. onCreate stores
 * the activity in the static ctx, which SDKManager reads through getTestContent for every SDK
 * call, so it has to run before any of them. Pausing and resuming show the float button again with
 * dragging turned off or on. The back key and onDestroy both ask the SDK to exit.
 */
package com.lorvanor.qiyou.uc;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.qy.game.SDKManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class test2 extends Cocos2dxActivity {

	static {		
		System.loadLibrary("cocos2dcpp");
	}
	
	private static test2 m_Instance = null;
	private static Activity ctx = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// This has to come before getInstance, because getInstance hands getTestContent() to
		// AndroidNDKHelper and initSdk uses it as the dialog and SDK context.
		test2.ctx = this;		
		SDKManager sdk = (SDKManager)SDKManager.getInstance();
		sdk.initSdk();				
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() 
	{
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// The arguments are red 5, green 6, blue 5, alpha 0, depth 16 and stencil 8 bits, which
		// gives an RGB565 surface with no alpha.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;		
	}

	public void startForResult() {
		// The settings button in SDKManager.checkNetwork's no-network dialog calls this to open
		// the system settings screen.
		Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);  
		startActivityForResult(intent, 0);
	}

	public static Activity getTestContent() {		
		return ctx;
	}

	public static test2 getInstance() {
		if (m_Instance == null) {
			m_Instance = new test2();
			
		}
		return m_Instance;
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {	
				SDKManager sdk = (SDKManager)SDKManager.getInstance();
				sdk.exit();								
			}
		}
		return super.dispatchKeyEvent(event);
	}		
	
	

	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				finish();
				break;
			default:
				break;
			}
		}
	};

	
	@Override
	protected void onDestroy() {
		super.onDestroy();		
		SDKManager sdk = (SDKManager)SDKManager.getInstance();
		sdk.exit();
		// destroy toolbar
		sdk.Destory(this);
		// After the SDK has been asked to exit and the float button is destroyed, this kills the
		// whole process.
		System.exit(0);
	}

	
	@Override
	public void onPause() {
		super.onPause();		
		SDKManager sdk = (SDKManager)SDKManager.getInstance();
		// 切换后台, 显示工具栏, 但设置为不能拖动(false)
		sdk.showFloatButton(this, 100, 50, false);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		SDKManager sdk = (SDKManager)SDKManager.getInstance();
		// 会重新显示工具栏，而且可以设置拖动属性值（true)为可拖动
		sdk.showFloatButton(this, 100, 50, true);
	}

	
}
