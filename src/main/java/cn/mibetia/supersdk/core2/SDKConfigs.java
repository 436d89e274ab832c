package cn.mibetia.supersdk.core2;

import android.content.Context;

import cn.mibetia.supersdk.util.LogUtil;

import com.bangcle.andJni.JniLib1589366039;

public class SDKConfigs {
	private static final String TAG = LogUtil.makeLogTag("SDKConfigs");

	private static SDKConfigs instance;
	private String channelId;
	private String gameId;
	private String serverUrl;
	private boolean debugEnabled;
	private boolean oaidEnabled;
	private boolean permissionGuard;
	private boolean showAgreement;
	private boolean autoLogin;
	private boolean testMode;
	private boolean landscape;
	private long firstLaunchTime;
	private long lastUpdateTime;

	private SDKConfigs() {
	}

	public static SDKConfigs getInstance(Context context) {
		return (SDKConfigs) JniLib1589366039.cL(new Object[]{context, 1015});
	}

	public boolean isDebugEnabled() {
		return (boolean) JniLib1589366039.cZ(new Object[]{this, 1002});
	}

	public boolean isOaidEnabled() {
		return (boolean) JniLib1589366039.cZ(new Object[]{this, 1003});
	}

	public boolean isPermissionGuard() {
		return (boolean) JniLib1589366039.cZ(new Object[]{this, 1004});
	}

	public boolean isShowAgreement() {
		return (boolean) JniLib1589366039.cZ(new Object[]{this, 1005});
	}

	public boolean isAutoLogin() {
		return (boolean) JniLib1589366039.cZ(new Object[]{this, 1006});
	}

	public boolean isTestMode() {
		return (boolean) JniLib1589366039.cZ(new Object[]{this, 1007});
	}

	public boolean isLandscape() {
		return (boolean) JniLib1589366039.cZ(new Object[]{this, 1008});
	}

	public String getChannelId() {
		return (String) JniLib1589366039.cL(new Object[]{this, 1009});
	}

	public String getGameId() {
		return (String) JniLib1589366039.cL(new Object[]{this, 1010});
	}

	public String getServerUrl() {
		return (String) JniLib1589366039.cL(new Object[]{this, 1011});
	}

	public long getFirstLaunchTime() {
		return (long) JniLib1589366039.cJ(new Object[]{this, 1012});
	}

	public long getLastUpdateTime() {
		return (long) JniLib1589366039.cJ(new Object[]{this, 1013});
	}

	@Override
	public String toString() {
		return (String) JniLib1589366039.cL(new Object[]{this, 1014});
	}
}
