package cn.mibetia.supersdk.callback;

import android.content.Context;

import com.bangcle.andJni.JniLib1589366039;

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

    public static boolean isKnownCode(int code) {
        return JniLib1589366039.cZ(new Object[]{code, 133});
    }

    public static String getServerUrl(Context context, int type) {
        return (String) JniLib1589366039.cL(new Object[]{context, type, 130});
    }

    public static String buildSignature(Context context, boolean debug, boolean multi) {
        return (String) JniLib1589366039.cL(new Object[]{context, debug, multi, 131});
    }

    public static String buildHeaders(Context context, boolean debug, boolean multi) {
        return (String) JniLib1589366039.cL(new Object[]{context, debug, multi, 132});
    }

}
