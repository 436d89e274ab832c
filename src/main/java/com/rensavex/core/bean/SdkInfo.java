/*
 * A serializable holder of version and identity data for a host, a plugin and an app: integer
 * version codes, version names, the host package name and the host Application name. It has no
 * logic. Each getter returns the last value set, and a field reads 0 or null until it is set.
 * toString prints all eight fields for diagnostics.
 */
package com.rensavex.core.bean;

import java.io.Serializable;

public class SdkInfo implements Serializable {

    /**
     * With the UID fixed at 1, streams written before a compatible change still deserialize, and
     * any field missing from such a stream reads back as 0 or null.
     */
    private static final long serialVersionUID = 1L;

    // 宿主版本号
    private int hostVersionCode;
    // 宿主子版本号 
    private int hostSubVersionCode;
    // 宿主版本名称
    private String hostVersionName;
    // 插件版本号
    private int pluginVersionCode;
    // app 版本号
    private int appVersionCode;
    // app 版本名称
    private String appVersionName;
    // 宿主包名
    private String hostPackageName;
    // 宿主 Application 名称
    private String hostApplicationName;

    public int getHostVersionCode() {
        return hostVersionCode;
    }

    public void setHostVersionCode(int hostVersionCode) {
        this.hostVersionCode = hostVersionCode;
    }

    public int getHostSubVersionCode() {
        return hostSubVersionCode;
    }

    /**
     * The sub-version code is a separate int; nothing here combines it with hostVersionCode, so
     * each must be set on its own.
     */
    public void setHostSubVersionCode(int hostSubVersionCode) {
        this.hostSubVersionCode = hostSubVersionCode;
    }

    public String getHostVersionName() {
        return hostVersionName;
    }

    public void setHostVersionName(String hostVersionName) {
        this.hostVersionName = hostVersionName;
    }

    public int getPluginVersionCode() {
        return pluginVersionCode;
    }

    public void setPluginVersionCode(int pluginVersionCode) {
        this.pluginVersionCode = pluginVersionCode;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public String getHostPackageName() {
        return hostPackageName;
    }

    public void setHostPackageName(String hostPackageName) {
        this.hostPackageName = hostPackageName;
    }

    public String getHostApplicationName() {
        return hostApplicationName;
    }

    public void setHostApplicationName(String hostApplicationName) {
        this.hostApplicationName = hostApplicationName;
    }

    @Override
    public String toString() {
        // pluginVersionCode is printed under the label PLUGIN_VERSION_CODE, not its field name,
        // which matters when searching logs.
        return "SdkInfo{" +
                "hostVersionCode=" + hostVersionCode +
                ", hostSubVersionCode=" + hostSubVersionCode +
                ", hostVersionName='" + hostVersionName + '\'' +
                ", PLUGIN_VERSION_CODE=" + pluginVersionCode +
                ", appVersionCode=" + appVersionCode +
                ", appVersionName='" + appVersionName + '\'' +
                ", hostPackageName='" + hostPackageName + '\'' +
                ", hostApplicationName='" + hostApplicationName + '\'' +
                '}';
    }
}
