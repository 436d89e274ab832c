/*
 * Holds the SDK and plugin version constants and formats them into one line, for example "SDK_VC =
 * 565, SDK_VN = 5.6.5, PLUGIN_VC = 265".
 */
package com.rensavex.core.util;

import java.util.Locale;

public class VersionUtil {

	public static final String SDK_VERSION_NAME = "5.6.5";
	public static final int SDK_VERSION_CODE = 565;
	public static final int PLUGIN_VERSION_CODE = 265;// 插件版本号

	/**
	 * 返回SDK的版本信息，包括SDK版本号、插件版本号、版本编号
	 *
	 * @return 版本信息
	 */
	public static String getVersionInfo() {
		return String.format(Locale.getDefault(), "SDK_VC = %d, SDK_VN = %s, PLUGIN_VC = %d",
				SDK_VERSION_CODE, SDK_VERSION_NAME, PLUGIN_VERSION_CODE);
	}

}
