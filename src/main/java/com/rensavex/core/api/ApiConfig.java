package com.rensavex.core.api;

import android.content.Context;

import com.rensavex.core.data.DataManager;
import com.rensavex.core.data.GlobalData;
import com.rensavex.core.util.SdkPrefs;
import com.rensavex.core.util.StringUtils;

/**
 * Server status values and result codes, plus the base URLs for the init and activation endpoints
 * in production and test environments.
 */
public class ApiConfig {

    /**
     * 状态码：成功返回
     */
    public static final int STATUS_SUCCESS = 1;
    /**
     * 状态码：失败返回
     */
    public static final int STATUS_FAILED = 0;

    // 服务端返回码，按返回码取对应的提示文本
    static final int RESULT_CODE_300004 = 300004;
    static final int RESULT_CODE_100018 = 100018;
    static final int RESULT_CODE_100019 = 100019;
    static final int RESULT_CODE_100020 = 100020;
    static final int RESULT_CODE_120029 = 120029;
    static final int RESULT_CODE_800001 = 800001;

    static final int RESULT_CODE_300001 = 300001;
    static final int RESULT_CODE_300002 = 300002;
    static final int RESULT_CODE_300003 = 300003;
    static final int RESULT_CODE_300005 = 300005;

    static final int RESULT_CODE_320003 = 320003;
    static final int RESULT_CODE_320004 = 320004;
    static final int RESULT_CODE_320005 = 320005;
    static final int RESULT_CODE_320006 = 320006;
    static final int RESULT_CODE_300006 = 300006;
    static final int RESULT_CODE_330001 = 330001;

    static final int RESULT_CODE_400001 = 400001;
    static final int RESULT_CODE_400002 = 400002;
    static final int RESULT_CODE_400003 = 400003;
    static final int RESULT_CODE_400004 = 400004;
    static final int RESULT_CODE_400005 = 400005;
    static final int RESULT_CODE_400006 = 400006;
    static final int RESULT_CODE_400007 = 400007;
    static final int RESULT_CODE_400008 = 400008;
    static final int RESULT_CODE_400009 = 400009;
    static final int RESULT_CODE_400010 = 400010;

    public static final int RESULT_CODE_420001 = 420001;
    static final int RESULT_CODE_420002 = 420002;
    static final int RESULT_CODE_420003 = 420003;
    static final int RESULT_CODE_420004 = 420004;

    static final int RESULT_CODE_500001 = 500001;
    static final int RESULT_CODE_500002 = 500002;

    static final int RESULT_CODE_510001 = 510001;

    static final int RESULT_CODE_100001 = 100001;
    public static final int RESULT_CODE_100002 = 100002;
    static final int RESULT_CODE_100003 = 100003;
    static final int RESULT_CODE_100005 = 100005;
    static final int RESULT_CODE_100013 = 100013;
    static final int RESULT_CODE_100014 = 100014;
    static final int RESULT_CODE_100015 = 100015;
    static final int RESULT_CODE_100016 = 100016;

    static final int RESULT_CODE_700002 = 700002;
    static final int RESULT_CODE_700003 = 700003;
    private static final String INIT_URL = "https://init.gameportal.example/init";
    private static final String INIT_URL_BACKUP = "https://init.gameportal.example/init";
    private static final String ACTIVATION_URL = "https://active.gameportal.example/activation";
    private static final String TEST_INIT_URL = "https://test.sdk.gameportal.example/sdkinit/init";
    private static final String TEST_INIT_URL_BACKUP = "https://test.sdk.gameportal.example/sdkinit/init";
    private static final String TEST_ACTIVATION_URL = "https://test.sdk.gameportal.example/sdkactivation/activation";

    /**
     * Maps a server result code to a URL taken from global data, mostly from its init data.
     * Several codes share one URL, so adding a code means placing it in the right group.
     */
    public static String getValueByCode(Context context, int code) {
        GlobalData global = DataManager.getInstance().getGlobalData(context);
        switch (code) {
            case RESULT_CODE_100002:
            case RESULT_CODE_100018:
            case RESULT_CODE_100019:
            case RESULT_CODE_100020:
            case RESULT_CODE_300001:
            case RESULT_CODE_300002:
            case RESULT_CODE_300003:
            case RESULT_CODE_300005:
            case RESULT_CODE_300006:
            case RESULT_CODE_330001:
            case RESULT_CODE_400004:
            case RESULT_CODE_400007:
            case RESULT_CODE_400010:
            case RESULT_CODE_420001:
            case RESULT_CODE_420002:
            case RESULT_CODE_100005:
            case RESULT_CODE_510001:
            case RESULT_CODE_700002:
            case RESULT_CODE_100013:
            case RESULT_CODE_100014:
            case RESULT_CODE_100015:
            case RESULT_CODE_100016:
            case RESULT_CODE_320003:
            case RESULT_CODE_320004:
            case RESULT_CODE_320005:
                return global.getInitData().getAccountUrl();
            case RESULT_CODE_800001:
            case RESULT_CODE_700003:
            case RESULT_CODE_400002:
            case RESULT_CODE_400003:
            case RESULT_CODE_400005:
            case RESULT_CODE_400006:
                return global.getInitData().getReportUrl();
            case RESULT_CODE_400009:
            case RESULT_CODE_400008:
            case RESULT_CODE_400001:
            case RESULT_CODE_100001:
                // These codes return the init URL stored on the global data, not a field of its
                // init data.
                return global.getInitUrl();
            case RESULT_CODE_300004:
            case RESULT_CODE_320006:
            case RESULT_CODE_500001:
            case RESULT_CODE_500002:
                return global.getInitData().getPayUrl();
            case RESULT_CODE_100003:
            case RESULT_CODE_120029:
            case RESULT_CODE_420003:
            case RESULT_CODE_420004:
                return global.getInitData().getLoginUrl();
            // Unknown codes give an empty string rather than null, so callers can test with
            // isEmpty.
            default:
                return "";
        }
    }

    public static String getActivationUrl(Context context, boolean debug, boolean mainServer) {
        String base = SdkPrefs.getString(context, "EW_SERVER_BASE");
        if (!StringUtils.isEmpty(base)) {
            // The base is joined as is, so a base ending in "/" gives "//ew/activation".
            return base + "/ew/activation";
        }
        // debug模式下返回测试环境地址，否则返回正式环境地址
        return debug ? TEST_ACTIVATION_URL : ACTIVATION_URL;
    }

    /**
     * Same order as getActivationUrl: a stored EW_SERVER_BASE comes first, then the debug flag
     * picks the test or production init URL.
     */
    public static String getInitUrl(Context context, boolean debug, boolean mainServer) {
        String base = SdkPrefs.getString(context, "EW_SERVER_BASE");
        if (!StringUtils.isEmpty(base)) {
            return base + "/ew/init";
        }
        // debug模式下返回测试环境地址，否则返回正式环境地址
        if (debug) {
            return TEST_INIT_URL;
        }
        return INIT_URL;
    }
}
