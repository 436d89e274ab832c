/*
 * Maps request codes to server endpoint URLs and holds the SDK's result and error code constants.
 * getServerUrl sends five init-related codes to buildSignature, and every other code to the
 * interface endpoint. Both builders and the interface path prefer the configured base URL from
 * SDKConfigs, then fall back to built-in addresses. No state is kept between calls; each call
 * rereads the global data and configs.
 */
package cn.mibetia.supersdk.callback;

import android.content.Context;
import android.text.TextUtils;

import cn.mibetia.supersdk.bean.GlobalData;
import cn.mibetia.supersdk.bean.InitData;
import cn.mibetia.supersdk.core2.DataManager;
import cn.mibetia.supersdk.core2.SDKConfigs;

/**
 * API 接口配置常量
 */
public class ApiConfig {

    // ==================== 结果码 ====================

    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILURE = 0;

    // ==================== 服务器地址 ====================

    private static final String DEV_INIT_URL = "https://dev-center.example/init/v300";
    private static final String DEV_MULTI_INIT_URL = "https://dev-center.example/init/v300";
    private static final String DEV_INTERFACE_URL = "http://dev.center.example/interface/v300";
    private static final String MULTI_INIT_URL = "https://multi-init.example/v300";
    private static final String INIT_URL = "https://multi-init.example/v300";
    private static final String BACKUP_INIT_URL = "http://init-backup.example/v300";

    // ==================== 错误码常量 ====================

    static final int CODE_303001 = 303001;
    static final int CODE_303002 = 303002;
    static final int CODE_303003 = 303003;
    static final int CODE_303004 = 303004;
    static final int CODE_303005 = 303005;
    static final int CODE_303006 = 303006;
    static final int CODE_120030 = 120030;
    static final int CODE_120031 = 120031;
    static final int CODE_120032 = 120032;
    static final int CODE_120033 = 120033;
    static final int CODE_120034 = 120034;

    /**
     * These three codes are private, yet they are still recognised by isKnownCode and routed by
     * getServerUrl within this class.
     */
    private static final int CODE_120037 = 120037;
    private static final int CODE_120038 = 120038;
    private static final int CODE_120039 = 120039;
    static final int CODE_120040 = 120040;
    static final int CODE_120041 = 120041;

    static final int CODE_200001 = 200001;

    static final int CODE_191209 = 191209;
    static final int CODE_191210 = 191210;
    static final int CODE_210001 = 210001;
    static final int CODE_220001 = 220001;
    static final int CODE_230001 = 230001;
    static final int CODE_120042 = 120042;

    /**
     * Returns true for exactly the 23 codes declared above, and false for anything else; for
     * example, 120035 falls in the gap and returns false.
     */
    public static boolean isKnownCode(int code) {
        switch (code) {
            case CODE_303001:
            case CODE_303002:
            case CODE_303003:
            case CODE_303004:
            case CODE_303005:
            case CODE_303006:
            case CODE_120030:
            case CODE_120031:
            case CODE_120032:
            case CODE_120033:
            case CODE_120034:
            case CODE_120037:
            case CODE_120038:
            case CODE_120039:
            case CODE_120040:
            case CODE_120041:
            case CODE_120042:
            case CODE_200001:
            case CODE_191209:
            case CODE_191210:
            case CODE_210001:
            case CODE_220001:
            case CODE_230001:
                return true;
            default:
                return false;
        }
    }

    public static String getServerUrl(Context context, int type) {
        // The global data is dereferenced in both branches, so a null result here would throw.
        GlobalData data = DataManager.getInstance().getGlobalData(context);
        switch (type) {
            // These five codes get the init endpoint with multi set to false, so the multi
            // addresses are never chosen from this path.
            case CODE_120030:
            case CODE_120031:
            case CODE_120037:
            case CODE_120038:
            case CODE_120039:
                return buildSignature(context, data.isDebug(), false);
            default:
                InitData initData = data.getInitData();
                // A non-empty interface URL from init data takes precedence over both the
                // configured base and the debug fallback.
                if (initData != null && !TextUtils.isEmpty(initData.getInterfaceUrl())) {
                    return initData.getInterfaceUrl();
                }
                String base = SDKConfigs.getInstance(context).getServerUrl();
                if (!TextUtils.isEmpty(base)) {
                    return base + "/super/api";
                }
                // With no init data URL, no configured base and debug off, the result is null, so
                // callers must handle a missing URL.
                return data.isDebug() ? DEV_INTERFACE_URL : null;
        }
    }

    public static String buildSignature(Context context, boolean debug, boolean multi) {
        String base = SDKConfigs.getInstance(context).getServerUrl();
        if (!TextUtils.isEmpty(base)) {
            // A configured base overrides the debug flag entirely.
            return base + "/super/init";
        }
        if (debug) {
            // Both dev constants hold the same address, so in debug the multi flag does not change
            // the result.
            return multi ? DEV_MULTI_INIT_URL : DEV_INIT_URL;
        }
        // Outside debug, MULTI_INIT_URL and INIT_URL are also equal.
        return multi ? MULTI_INIT_URL : INIT_URL;
    }

    public static String buildHeaders(Context context, boolean debug, boolean multi) {
        String base = SDKConfigs.getInstance(context).getServerUrl();
        if (!TextUtils.isEmpty(base)) {
            return base + "/super/init";
        }
        if (debug) {
            return multi ? DEV_MULTI_INIT_URL : DEV_INIT_URL;
        }
        // Differs from buildSignature only here: outside debug the backup address is returned
        // whatever multi is.
        return BACKUP_INIT_URL;
    }

}
