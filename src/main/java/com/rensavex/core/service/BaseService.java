/*
 * Abstract base for services that logs each lifecycle callback under the tag a subclass returns
 * from getLogTag. Each callback otherwise keeps the platform behavior, except onStartCommand,
 * which always asks to be sticky.
 */
package com.rensavex.core.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.rensavex.core.util.SdkLogger;

public abstract class BaseService extends Service {

	protected Context getAppContext() {
		return getApplicationContext();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		SdkLogger.debug(getLogTag(), "onCreate");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		SdkLogger.debug(getLogTag(), "onStartCommand");
		// START_STICKY asks the system to recreate the service after the process is killed; the
		// restart then calls onStartCommand with a null intent if no start commands are pending.
		return START_STICKY;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		SdkLogger.debug(getLogTag(), "onUnbind");
		return super.onUnbind(intent);
	}

	@Override
	public void onRebind(Intent intent) {
		SdkLogger.debug(getLogTag(), "onRebind");
		super.onRebind(intent);
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		SdkLogger.debug(getLogTag(), "onTrimMemory");
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		SdkLogger.debug(getLogTag(), "onLowMemory");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		SdkLogger.debug(getLogTag(), "onDestroy");
	}

	/**
	 * Supplies the tag used by every lifecycle log line in this class, so each subclass's logs can
	 * be told apart.
	 */
	protected abstract String getLogTag();
}
