/*
 * Serializable holder for an SDK mode and three version numbers: host major, host minor and
 * plugin. All four are public mutable ints that the constructor sets together and toString prints.
 */
package com.rensavex.core.data;

import java.io.Serializable;

/**
 * Description: SDK版本记录类，记录插件版本和宿主版本
 */

public class SdkVersionRecord implements Serializable {
	
	private static final long serialVersionUID = 1L;
	/**
	 * SDK模式
	 */
	public int sdkMode;
	/**
	 * 记录宿主大版本
	 */
	public int hostVersionCode;
	/**
	 * 记录宿主小版本
	 */
	public int hostSubVersionCode;
	/**
	 * 插件版本号
	 */
	public int pluginVersionCode;
	
	public SdkVersionRecord(int sdkMode, int hostVersionCode, int hostSubVersionCode, int pluginVersionCode) {
		this.sdkMode = sdkMode;
		this.hostVersionCode = hostVersionCode;
		this.hostSubVersionCode = hostSubVersionCode;
		this.pluginVersionCode = pluginVersionCode;
	}
	
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("SdkVersionRecord{");
		sb.append("sdkMode=").append(sdkMode);
		sb.append(", hostVersionCode=").append(hostVersionCode);
		sb.append(", hostSubVersionCode=").append(hostSubVersionCode);
		// Labels the plugin value PLUGIN_VERSION_CODE in the output, unlike the field's own name.
		sb.append(", PLUGIN_VERSION_CODE=").append(pluginVersionCode);
		sb.append('}');
		return sb.toString();
	}
	
}
