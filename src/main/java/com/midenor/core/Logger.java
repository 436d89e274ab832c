/*
 * Sends every message to the Android info log under one tag and puts the level name in the text,
 * so levels differ only by that title.
 */
package com.midenor.core;

import android.util.Log;

public class Logger {

	private static final String LOG_TAG = "APP_LOGGER";
	
	private static void logInfo(String title, String msg){
	    String fullMsg = String.format("Android Log: %s | %s", title, msg);
	    Log.i(LOG_TAG, fullMsg);
	}
	
	public static void Log(String msg){
		logInfo("LOG", msg);
	}
	
	public static void Warn(String msg){
		logInfo("WARN", msg);
	}
	
	public static void Error(String msg){
		logInfo("ERROR", msg);
	}
	
	/**
	 * Logs the message, then one stack frame per line; causes are not included.
	 */
	public static void Exception(Throwable e){
	    StringBuilder sb = new StringBuilder();
	    StackTraceElement[] stack = e.getStackTrace();
	    for(int i=0; i<stack.length; i++) {
	        sb.append(stack[i].toString()).append('\n');
	    }
	 
	    logInfo("EXCEPTION", String.format("%s \n %s", e.getMessage(), sb.toString()));
	}
}
