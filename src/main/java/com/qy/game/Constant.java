/*
 * Static settings that SDKManager reads for SDK initialization, payment requests and login
 * messages.
 */
package com.qy.game;

public class Constant {
	
	public static int cpId = 0;  //开发者Id
    public static int gameId = 0; //游戏Id
    public static int serverId = 0; //站点id
	public static boolean debugMode = false;    //是否调试模式

	public static String notifyUrl = "http://pay.game.example/uc";
	public static final int pt = 7;
}
