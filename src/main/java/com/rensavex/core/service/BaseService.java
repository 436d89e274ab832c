package com.rensavex.core.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.rensavex.core.util.Logger2;

public abstract class BaseService extends Service {

	protected Context getAppContext() {
		return getApplicationContext();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger2.debug(getLogTag(), "onCreate");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger2.debug(getLogTag(), "onStartCommand");
		return START_STICKY;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Logger2.debug(getLogTag(), "onUnbind");
		return super.onUnbind(intent);
	}

	@Override
	public void onRebind(Intent intent) {
		Logger2.debug(getLogTag(), "onRebind");
		super.onRebind(intent);
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		Logger2.debug(getLogTag(), "onTrimMemory");
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Logger2.debug(getLogTag(), "onLowMemory");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger2.debug(getLogTag(), "onDestroy");
	}

	protected abstract String getLogTag();
}
