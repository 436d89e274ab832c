/*
 * Forwards events to Unity: each call logs first, then sends msg to the method named by event on
 * the GameObject "AppCommon".
 */
package com.midenor.core;

import com.unity3d.player.UnityPlayer;

/**
 * 向Unity发送消息: 事件名即接收脚本上的方法名, 参数(如图片路径)作为消息内容
 */
public class AppCommon {

	/* Unity中接收消息的GameObject */
	public static final String UNITY_GAME_OBJECT = "AppCommon";

	public static void SendMsgToUnity(String event, String msg){
		Logger.Log("SendMsgToUnity " + event + " " + msg);
		UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, event, msg);
	}
}
