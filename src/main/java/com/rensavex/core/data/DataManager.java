/*
 * Keeps one in-memory GlobalData behind a lazily created singleton. It loads the data from
 * preferences under CORE_DATA_KEY on first need and writes it back only when saveCache runs. Every
 * accessor goes through getCachedData, which calls restoreCache first, so the cache is rebuilt
 * after clearCache nulls it. restoreCache, saveCache and clearCache lock on the private lock
 * object, and the synchronized public methods also hold the manager's own monitor.
 */
package com.rensavex.core.data;

import android.content.Context;
import android.text.TextUtils;

import com.rensavex.core.bean.InitData;
import com.rensavex.core.bean.UserData;
import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.helper.PrefsStore;
import com.rensavex.core.util.SdkLogger;

/**
 * Description: 数据持有维护类
 */

public class DataManager {
	
	private static final String TAG = SdkLogger.makeTag(DataManager.class.getSimpleName());
	/**
	 * Zero-length array used only as a monitor for the cache field, separate from the manager
	 * monitor taken by the synchronized methods.
	 */
	private static final byte[] lock = new byte[0];
	private static DataManager instance;
	// 插件数据缓存
	private GlobalData cache;
	private DataManager() {
	
	}
	
	/**
	 * The first call creates the manager inside a class-level lock and rechecks for null, so two
	 * threads racing here make only one; later calls return it without locking.
	 */
	public static DataManager getInstance() {
		if (instance == null) {
			synchronized (DataManager.class) {
				if (instance == null) {
					instance = new DataManager();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 重置数据，用传递的mode改变当前的数据
	 */
	public void resetWithPluginMode(Context context, boolean mode) {
		// 清空缓存
		clearCache(context);
		// 设置插件模式
		getCachedData(context).setPluginMode(mode);
	}
	
	/**
	 * 获取缓存的数据
	 */
	public synchronized GlobalData getGlobalData(Context context) {
		return getCachedData(context);
	}
	
	/**
	 * 获取InitData
	 */
	public synchronized InitData getInitData(Context context) {
		return getCachedData(context).getInitData();
		
	}
	
	/**
	 * 获取UserData
	 */
	public synchronized UserData getUserData(Context context) {
		// GlobalData.getUserData creates an empty UserData when none is set, so this does not
		// return null, even right after clearUserData.
		return getCachedData(context).getUserData();
		
	}
	
	/**
	 * 清除UserData
	 */
	public synchronized void clearUserData(Context context) {
		// Nulls the field and persists the change; the next getUserData then hands out a fresh
		// UserData instead of null.
		getCachedData(context).setUserData(null);
		saveCache(context);
	}
	
	/**
	 * 初始化是否成功
	 */
	public boolean isInitSuccess(Context context) {
		// GlobalData.getInitData creates an InitData when it is missing, so the first test holds
		// and the result follows the stored initSuc flag.
		GlobalData cache = getCachedData(context);
		// 根据初始化数据和是否成功初始化的标志来确定
		return (null != cache.getInitData()) && cache.isInitSuc();
	}
	
	/**
	 * 设置初始化成功状态
	 */
	public void setInitSuccess(Context context,
			boolean flag) {
		getCachedData(context).setInitSuc(flag);
		// Saved at once so the flag is kept in preferences; getCachedData has already made sure
		// cache is not null here.
		saveCache(context);
	}
	
	/**
	 * 用户是否登陆成功
	 */
	public boolean isUserLogin(Context context) {
		UserData userData = getUserData(context);
		// A user counts as logged in only with a nonzero user id and a non-empty session id.
		return ( userData != null )
			&& (userData.getUserId() != 0)
			&& !TextUtils.isEmpty(userData.getSessionId());
	}
	
	/**
	 * 优先获取内存中的缓存
	 */
	private GlobalData getCachedData(Context context){
		// Runs restoreCache on every call; that returns at once when cache is set and rebuilds it
		// after clearCache.
		restoreCache(context);
		
		return cache;
	}
	
	/**
	 * 内存数据为空时从首选项恢复，没有则重新创建
	 */
	public void restoreCache(Context context) {
		// Checked once without the lock and again inside it, so threads arriving together load
		// from preferences only once. The load uses AppHelper.getContext(), not the context
		// argument.
		if (cache == null) {
			synchronized (lock) {
				SdkLogger.debug(TAG, "checkCache restore");
				if(cache == null){
					//从首选项中读取数据。
					cache = (GlobalData) PrefsStore.getInstance(AppHelper.getContext())
							.getObject(Constants.PrefKeys.CORE_DATA_KEY);
					
					// 有可能首选项中没有对应的数据,这里就需要重新创建插件数据
					if (cache == null) {
						SdkLogger.debug(TAG, "checkCache no data");
						// Nothing was read back, for example on first run, so start from a new
						// GlobalData whose fields hold Java defaults.
						cache = new GlobalData();
					}
				}
			}
		}
	}
	
	/**
	 * 保存内存数据
	 */
	public synchronized void saveCache(Context context) {
		// Writes the whole GlobalData as one object under CORE_DATA_KEY; changes made through its
		// setters stay only in memory until this runs.
		synchronized (lock){
			// 保存到首选项
			PrefsStore.getInstance(context).putObject(Constants.PrefKeys.CORE_DATA_KEY, cache);
		}
	}
	
	/**
	 * 清除缓存
	 */
	public synchronized void clearCache(Context context) {
		SdkLogger.debug(TAG, "clear() called");
		synchronized (lock) {
			// 移除首选项参数
			PrefsStore prefsStore = PrefsStore.getInstance(context);
			// The three stored entries are overwritten with empty strings rather than removed, and
			// the memory copy is then dropped so the next access reloads.
			prefsStore.putString(Constants.PrefKeys.CORE_DATA_KEY, "");
			prefsStore.putString(Constants.PrefKeys.HOST_DATA_KEY, "");
			prefsStore.putString(Constants.PrefKeys.ORDER_KEY, "");
			
			// 清空内存缓存
			cache = null;
		}
	}
}
