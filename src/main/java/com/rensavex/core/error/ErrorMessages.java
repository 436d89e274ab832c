/*
 * Maps integer status codes to localized error text. getErrorMessage turns a code into a string
 * resource key through getErrorKey, then resolves that key against the application context via
 * ResourceUtils.
 */
package com.rensavex.core.error;

import android.content.Context;

import com.rensavex.core.util.ResourceUtils;

/**
 * 应用间的状态码
 * 添加错误类型：
 * 1、添加int成员变量
 * 2、添加下面的getErrorKey()方法中case分支
 * 3、添加对应的字符串进String.xml，确保key值一致
 * 4、若添加到其他语言，请将每个value都赋值到android values目录下其他文件中
 */
public class ErrorMessages {
    /**
     * Neither success nor fail has a case in getErrorKey, so both resolve to the unknown-error
     * text.
     */
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_FAIL = -100;

    public static final int CODE_RECEIVE_NULL_DATA = 1000;
    public static final int CODE_EPAY_PSW_WRONG = 1029;

    public static final int CODE_NETWORK_DISCONNECTED = 2000;
    public static final int CODE_REQUEST_FAIL = 2001;
    public static final int CODE_JSON_PARSE = 2002;
    public static final int CODE_REQUEST_PARAM = 2003;

    public static final int CODE_ORDERNUM_REPEAT = 3001;

    /**
     * 1002 has no case in getErrorKey, so passing this value yields the unknown-error string.
     */
    public static int defaultCode = 1002;

    public static String getErrorMessage(Context context,int errorCode) {
        // Takes the application context of whatever context is given, so an Activity or the
        // Application both work; the context must be non-null.
        return ResourceUtils.getString(context.getApplicationContext(), getErrorKey(errorCode));
    }

    /**
     * Returned keys must match string resource names exactly, for example 2002 gives
     * my_string_error_json_parse; any code without a case, including negatives, falls to the
     * unknown key.
     */
    private static String getErrorKey(int errorCode) {
        switch (errorCode) {
            case CODE_ORDERNUM_REPEAT:
                return "my_string_error_ordernum_repeat";
            case CODE_RECEIVE_NULL_DATA:
                return "my_string_error_receive_null_data";
            case CODE_EPAY_PSW_WRONG:
                return "my_string_error_epay_psw_wrong";
            case CODE_NETWORK_DISCONNECTED:
                return "my_string_error_network_disconnected";
            case CODE_REQUEST_FAIL:
                return "my_string_error_request_fail";
            case CODE_JSON_PARSE:
                return "my_string_error_json_parse";
            case CODE_REQUEST_PARAM:
                return "my_string_error_request_param";
            default:
                return "my_string_error_unknown";
        }
    }
}
