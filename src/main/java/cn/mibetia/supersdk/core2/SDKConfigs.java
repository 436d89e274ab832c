/*
 * Reads the SDK's manifest meta-data once into a process-wide singleton: channel, game and server
 * strings, several boolean switches and the screen orientation. Booleans accept "true" in any case
 * or "1", and a missing key uses that key's default. Install and update times come from
 * PackageInfo and stay 0 if the lookup fails. The first Context passed to getInstance decides
 * every value; later calls ignore their argument, and nothing is reloaded.
 */
package cn.mibetia.supersdk.core2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.mibetia.supersdk.util.LogUtil;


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

	/**
	 * For example, "TRUE" or "1" gives true, "yes" or "0" gives false, and a missing key gives
	 * defValue.
	 */
	private static boolean getBoolean(Context context, String key, boolean defValue) {
		String value = AppUtils.getMetaData(context, key);
		return value == null ? defValue : "true".equalsIgnoreCase(value) || "1".equals(value);
	}

	public static SDKConfigs getInstance(Context context) {
		if (instance == null) {
			synchronized (SDKConfigs.class) {
				if (instance == null) {
					// Fields are filled on a local object and assigned to instance only once they
					// are all set.
					SDKConfigs configs = new SDKConfigs();
					configs.channelId = AppUtils.getMetaData(context, "EWAN_SUPERSDK_CHANNEL_ID");
					configs.gameId = AppUtils.getMetaData(context, "EWAN_SUPERSDK_GAME_ID");
					configs.serverUrl = AppUtils.getMetaData(context, "EW_SERVER_BASE");
					configs.debugEnabled = getBoolean(context, "EWAN_SUPERSDK_DEBUG", false);
					// OAID is the only switch that defaults to on.
					configs.oaidEnabled = getBoolean(context, "EWAN_SUPERSDK_OAID", true);
					configs.permissionGuard = getBoolean(context, "EWAN_SUPERSDK_PERMISSION_GUARD", false);
					configs.showAgreement = getBoolean(context, "EWAN_SUPERSDK_SHOW_AGREEMENT", false);
					configs.autoLogin = getBoolean(context, "EWAN_SUPERSDK_AUTO_LOGIN", false);
					configs.testMode = getBoolean(context, "EWAN_SUPERSDK_TEST_MODE", false);
					// Only the word landscape, in any case, sets landscape; a missing or different
					// value means false.
					configs.landscape = "landscape".equalsIgnoreCase(AppUtils.getMetaData(context, "EWAN_SUPERSDK_SCREENORIENTATION"));
					try {
						PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
						// Taken from firstInstallTime, in milliseconds since the epoch.
						configs.firstLaunchTime = info.firstInstallTime;
						configs.lastUpdateTime = info.lastUpdateTime;
					} catch (PackageManager.NameNotFoundException e) {
						LogUtil.w(TAG, "getInstance: ", e);
					}
					LogUtil.d(TAG, "SDKConfigs: " + configs);
					instance = configs;
				}
			}
		}
		return instance;
	}

	public boolean isDebugEnabled() {
		return debugEnabled;
	}

	public boolean isOaidEnabled() {
		return oaidEnabled;
	}

	public boolean isPermissionGuard() {
		return permissionGuard;
	}

	public boolean isShowAgreement() {
		return showAgreement;
	}

	public boolean isAutoLogin() {
		return autoLogin;
	}

	public boolean isTestMode() {
		return testMode;
	}

	public boolean isLandscape() {
		return landscape;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getGameId() {
		return gameId;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public long getFirstLaunchTime() {
		return firstLaunchTime;
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	@Override
	public String toString() {
		return "SDKConfigs{" +
				"channelId='" + channelId + '\'' +
				", gameId='" + gameId + '\'' +
				", serverUrl='" + serverUrl + '\'' +
				", debugEnabled=" + debugEnabled +
				", oaidEnabled=" + oaidEnabled +
				", permissionGuard=" + permissionGuard +
				", showAgreement=" + showAgreement +
				", autoLogin=" + autoLogin +
				", testMode=" + testMode +
				", landscape=" + landscape +
				", firstLaunchTime=" + firstLaunchTime +
				", lastUpdateTime=" + lastUpdateTime +
				'}';
	}
}
