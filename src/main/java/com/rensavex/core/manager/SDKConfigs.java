/*
 * Holds SDK behaviour switches read from SdkPrefs into one process-wide instance. loadInstance
 * creates the instance and fills every field from a prefs key with a default, while getInstance
 * only returns the stored field, so it yields null until loadInstance has run. The getters expose
 * the values, and toString feeds the debug log written after loading.
 */
package com.rensavex.core.manager;

import android.content.Context;

import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.util.SdkLogger;
import com.rensavex.core.util.SdkPrefs;

/**
 * SDK相关配置
 */
public class SDKConfigs {
    private static final String TAG = SdkLogger.makeTag("SDKConfigs");

    /**
     * Stays null until loadInstance runs; getInstance does not create it.
     */
    private static SDKConfigs instance;

    private String orientation;
    private String mainActivityName;
    // 是否显示初始化Loading
    private boolean showInitLoading;
    // 是否开启消息回调异步加载
    private boolean checkMsgAsync;
    // 是否开启申请读写权限
    private boolean showRwPermission;
    // 是否开启读取手机识别码权限
    private boolean showReadPhoneStatePermission;

    // 退出游戏时是否将保存在内存中的会话信息移除
    private boolean clearWhenExit;

    // 自动注册
    // 获取SDK自动注册状态，默认关闭
    private boolean enableAutoRegister;
    // 获取SDK悬浮球是否开启硬件加速，默认开启
    private boolean enableFloatHwAcceleration;
    // 是否开启账号记录，默认开启
    private boolean enableAccountRecords;
    // 是否启用 BH 模式
    private boolean enableBhMode;

    private SDKConfigs() {
    }

    /**
     * Returns null when called before loadInstance.
     */
    public static SDKConfigs getInstance() {
        return instance;
    }

    public String getOrientation() {
        return orientation;
    }

    public String getMainActivityName() {
        return mainActivityName;
    }

    public boolean isShowInitLoading() {
        return showInitLoading;
    }

    public boolean isCheckMsgAsync() {
        return checkMsgAsync;
    }

    public boolean isShowRwPermission() {
        return showRwPermission;
    }

    public boolean isShowReadPhoneStatePermission() {
        return showReadPhoneStatePermission;
    }

    public boolean isClearWhenExit() {
        return clearWhenExit;
    }

    public boolean isEnableFloatHwAcceleration() {
        return enableFloatHwAcceleration;
    }

    public boolean isEnableAutoRegister() {
        return enableAutoRegister;
    }

    public boolean isEnableAccountRecords() {
        return enableAccountRecords;
    }

    public boolean isEnableBhMode() {
        return enableBhMode;
    }

    @Override
    public String toString() {
        return "SDKConfigs{" +
                "orientation='" + orientation + '\'' +
                ", mainActivityName='" + mainActivityName + '\'' +
                ", showInitLoading=" + showInitLoading +
                ", checkMsgAsync=" + checkMsgAsync +
                ", showRwPermission=" + showRwPermission +
                ", showReadPhoneStatePermission=" + showReadPhoneStatePermission +
                ", clearWhenExit=" + clearWhenExit +
                ", enableFloatHWAcceleration=" + enableFloatHwAcceleration +
                ", enableAutoRegister=" + enableAutoRegister +
                ", enableAccountRecords=" + enableAccountRecords +
                ", enableBHMode=" + enableBhMode +
                '}';
    }

    /**
     * Creates the instance under the class lock, and fills fields only when it was null on entry,
     * so later calls return the cached values without rereading prefs.
     */
    public static SDKConfigs loadInstance() {
        if (instance == null) {
            synchronized (SDKConfigs.class) {
                if (instance == null) {
                    instance = new SDKConfigs();
                }
            }
            // Every value is read through AppHelper's context, so that context needs to be
            // available before this runs.
            Context context = AppHelper.getContext();
            // Orientation and main activity name are read with no default passed.
            instance.orientation = SdkPrefs.getString(context, "EWAN_SUPERSDK_SCREENORIENTATION");
            instance.mainActivityName = SdkPrefs.getString(context, "EWAN_MAIN_ACTIVITY_NAME");
            // clearWhenExit and enableAccountRecords default to true; the other boolean switches
            // default to false.
            instance.clearWhenExit = SdkPrefs.getBoolean(context, "EWAN_SUPERSDK_CLEAR_WHEN_EXIT", true);
            instance.showInitLoading = SdkPrefs.getBoolean(context, "SHOW_INIT_LOADING", false);
            instance.checkMsgAsync = SdkPrefs.getBoolean(context, "CHECK_MSG_ASYNC", false);
            instance.showRwPermission = SdkPrefs.getBoolean(context, "REQUEST_RW_PERMISSION", false);
            instance.showReadPhoneStatePermission = SdkPrefs.getBoolean(context, "REQUEST_READ_PHONE_STATE", false);
            // Stored as an int: only 1 enables it, and the default 1 means a missing key leaves it
            // enabled, while 0 or 2 disables it.
            instance.enableFloatHwAcceleration = SdkPrefs.getInt(context, "FLOAT_HW_STATUS", 1) == 1;
            instance.enableAutoRegister = SdkPrefs.getBoolean(context, "EW_ENABLE_AUTO_REGISTER", false);
            instance.enableAccountRecords = SdkPrefs.getBoolean(context, "EW_ENABLE_ACCOUNT_RECORDS", true);
            instance.enableBhMode = SdkPrefs.getBoolean(context, "EW_ENABLE_BH_MODE", false);
            SdkLogger.debug(TAG, "SDKConfigs: " + instance.toString());
        }
        return instance;
    }

}
