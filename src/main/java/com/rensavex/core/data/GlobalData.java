/*
 * Holds SDK-wide settings and session state as one Serializable object, which DataManager keeps in
 * memory and stores whole under a preference key. Most members are plain getters and setters. The
 * InitData, UserData and PayListData getters instead create an empty object when their field is
 * null, so they never return null. Those three getters and the UserData and PayListData setters
 * synchronize on the instance.
 */
package com.rensavex.core.data;

import com.rensavex.core.bean.InitData;
import com.rensavex.core.bean.PayListData;
import com.rensavex.core.bean.SdkInfo;
import com.rensavex.core.bean.UserData;

import java.io.Serializable;

/**
 * Description:游戏全局变量
 */
public class GlobalData implements Serializable {
	
	/**
	 * Kept at 1 so copies serialized before a compatible change, such as an added field, still
	 * deserialize; fields missing from the stored copy come back as null, 0 or false.
	 */
	private static final long serialVersionUID = 1L;
	
	// 初始化字段
	private String appId;
	private String signKey;
	private String packetId;
	
	/**
	 * A new instance starts with every boolean false, every int 0 and every reference null until
	 * it is set.
	 */
	private boolean isDebug;
	private boolean isPluginMode;
	
	private String superAppId;
	private int superChannelId;
	private boolean superEnableFCM;
	
	private String activationUrl;
	private String initUrl;
	
	/**
	 * Read together with initData by DataManager.isInitSuccess, and written through
	 * DataManager.setInitSuccess, which saves it right away.
	 */
	private boolean initSuc;

	private boolean disableAutoLogin;

	/**
	 * Stored as a raw int; nothing here checks its range.
	 */
	private int screenOrientation;
	
	private boolean removeFloatMark;
	
	private SdkInfo versionInfo;
	
	private InitData initData;
	private UserData userData;
	private PayListData payListData;

	public String getAppId() {
		return appId;
	}
	
	public void setAppId(String appId) {
		this.appId = appId;
	}
	
	public String getSignKey() {
		return signKey;
	}
	
	public void setSignKey(String signKey) {
		this.signKey = signKey;
	}
	
	public String getPacketId() {
		return packetId;
	}
	
	public void setPacketId(String packetId) {
		this.packetId = packetId;
	}

	public boolean isDebug() {
		return isDebug;
	}

	public void setDebug(boolean debug) {
		isDebug = debug;
	}

	public int getScreenOrientation() {
		return screenOrientation;
	}
	
	public void setScreenOrientation(int screenOrientation) {
		this.screenOrientation = screenOrientation;
	}

	public boolean isPluginMode() {
		return isPluginMode;
	}

	public void setPluginMode(boolean pluginMode) {
		isPluginMode = pluginMode;
	}

	public String getSuperAppId() {
		return superAppId;
	}

	public void setSuperAppId(String superAppId) {
		this.superAppId = superAppId;
	}

	public int getSuperChannelId() {
		return superChannelId;
	}

	public void setSuperChannelId(int superChannelId) {
		this.superChannelId = superChannelId;
	}

	public boolean isSuperEnableFCM() {
		return superEnableFCM;
	}

	public void setSuperEnableFCM(boolean superEnableFCM) {
		this.superEnableFCM = superEnableFCM;
	}

	public String getActivationUrl() {
		return activationUrl;
	}

	public void setActivationUrl(String activationUrl) {
		this.activationUrl = activationUrl;
	}

	public String getInitUrl() {
		return initUrl;
	}

	public void setInitUrl(String initUrl) {
		this.initUrl = initUrl;
	}

	public boolean isInitSuc() {
		return initSuc;
	}

	public void setInitSuc(boolean initSuc) {
		this.initSuc = initSuc;
	}

	public boolean isDisableAutoLogin() {
		return disableAutoLogin;
	}

	public void setDisableAutoLogin(boolean disableAutoLogin) {
		this.disableAutoLogin = disableAutoLogin;
	}

	public boolean isRemoveFloatMark() {
		return removeFloatMark;
	}

	public void setRemoveFloatMark(boolean removeFloatMark) {
		this.removeFloatMark = removeFloatMark;
	}

	public SdkInfo getVersionInfo() {
		return versionInfo;
	}
	
	public void setVersionInfo(SdkInfo versionInfo) {
		this.versionInfo = versionInfo;
	}
	
	/**
	 * Synchronized so that two threads calling this on a null field get one shared InitData
	 * instead of each creating its own.
	 */
	public synchronized InitData getInitData() {
		if(initData == null){
			initData = new InitData();
		}
		return initData;
	}
	
	/**
	 * Accepts null; the next getInitData then replaces it with a new empty InitData.
	 */
	public void setInitData(InitData initData) {
		this.initData = initData;
	}
	
	public synchronized UserData getUserData() {
		if(userData == null){
			userData = new UserData();
		}
		return userData;
	}
	
	/**
	 * DataManager.clearUserData passes null here; getUserData then makes a new empty UserData.
	 */
	public synchronized void setUserData(UserData userData) {
		this.userData = userData;
	}
	
	public synchronized PayListData getPayListData() {
		if(payListData == null){
			payListData = new PayListData();
		}
		return payListData;
	}
	
	public synchronized void setPayListData(PayListData payListData) {
		this.payListData = payListData;
	}

	@Override
	public String toString() {
		// Reads the fields directly rather than through the getters, so sub-objects that were
		// never fetched print as null instead of being created.
		return "GlobalData{" +
				"appId='" + appId + '\'' +
				", signKey='" + signKey + '\'' +
				", packetId='" + packetId + '\'' +
				", debug=" + isDebug +
				", screenOrientation=" + screenOrientation +
				", isPluginMode=" + isPluginMode +
				", superAppId='" + superAppId + '\'' +
				", superChannelId=" + superChannelId +
				", superEnableFCM=" + superEnableFCM +
				", activationUrl='" + activationUrl + '\'' +
				", initUrl='" + initUrl + '\'' +
				", initSuc=" + initSuc +
				", disableAutoLogin=" + disableAutoLogin +
				", removeFloatMark=" + removeFloatMark +
				", versionInfo=" + versionInfo +
				", initData=" + initData +
				", userData=" + userData +
				", payListData=" + payListData +
				'}';
	}
}
