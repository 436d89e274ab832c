/*
 * Defines the integer result codes the SDK reports for init, login, logout, pay, order, bind,
 * share, role check and reward outcomes, and turns a code into readable text. getErrorMessage
 * first looks for an Android string resource named super_error_ followed by the code. It falls
 * back to the built-in Chinese table in lookupMessage when there is no context or no such
 * resource.
 */
package cn.mibetia.supersdk.code;

import android.content.Context;
import cn.mibetia.supersdk.util.ResourceUtil;

public class ResultCodes {
    /**
     * 初始化成功
     */
    public static final int INIT_OK = 100;

    /**
     * OAuth请求失败
     */
    public static final int OAUTH_ERR = 101;

    /**
     * 服务器异常
     */
    public static final int SERVER_ERR = 102;

    /**
     * 网络请求失败
     */
    public static final int NETWORK_ERR = 103;

    /**
     * 尚未初始化
     */
    public static final int NOT_INIT_ERR = 104;

    /**
     * 用户取消登录
     */
    public static final int LOGIN_CANCEL = 105;

    /**
     * 登出成功
     */
    public static final int LOGOUT_OK = 106;

    /**
     * 登出失败
     */
    public static final int LOGOUT_FAIL = 107;

    /**
     * 支付成功
     */
    public static final int PAY_OK = 108;

    /**
     * 支付失败
     */
    public static final int PAY_ERR = 109;

    /**
     * 支付处理中
     */
    public static final int PAY_PENDING = 110;

    /**
     * 支付取消
     */
    public static final int PAY_CANCEL = 118;

    /**
     * 下单成功
     */
    public static final int PAY_ORDER_OK = 112;

    /**
     * 下单失败
     */
    public static final int PAY_ORDER_ERR = 113;

    /**
     * 初始化失败
     */
    public static final int INIT_FAIL = 114;

    /**
     * 登录失败
     */
    public static final int LOGIN_FAIL = 115;

    /**
     * 请求成功
     */
    public static final int SUCCESS = 200;

    /**
     * 未知错误
     */
    public static final int UNKNOWN_ERR = -100;


    public static final int PLATFORM_OK = 1000;


    /**
     * 绑定成功
     */
    public static final int BIND_OK = 2000;

    /**
     * 绑定失败
     */
    public static final int BIND_ERR = 2001;

    /**
     * 分享成功
     */
    public static final int SHARE_OK = 1007;

    /**
     * 分享失败
     */
    public static final int SHARE_ERR = 1008;

    /**
     * 分享取消
     */
    public static final int SHARE_CANCEL = 1029;

    /**
     * 角色检测通过
     */
    public static final int ROLE_BIND_OK = 2002;

    /**
     * 角色检测失败
     */
    public static final int ROLE_BIND_ERR = 2003;

    /**
     * 激励视频观看完毕
     */
    public static final int REWARD_OK = 3001;

    /**
     * 激励视频失败
     */
    public static final int REWARD_ERR = 3002;


    /**
     * Resolves the message for code with the resource taking precedence. For example, code 109
     * looks up the string resource super_error_109, and only if that is absent does it return the
     * built-in text for 109.
     */
    public static String getErrorMessage(Context context, int code) {
        // A null context skips the resource lookup entirely and goes straight to the built-in
        // table.
        if (context != null) {
            // The resource name is built by plain concatenation, so a negative code such as
            // UNKNOWN_ERR looks up super_error_-100.
            int id = ResourceUtil.getId(context, "super_error_" + code, "string");
            // An id of 0 is treated as no matching resource, which is what makes the fallback
            // below reachable.
            if (id != 0) {
                return context.getString(id);
            }
        }
        // Reached both when the context is null and when no resource matched.
        return lookupMessage(code);
    }

    /**
     * Maps a code to fixed Chinese text; the numeric cases are matched by value, the same as the
     * named constants.
     */
    private static String lookupMessage(int code) {
        switch (code) {
            case 1000:
                return "服务器返回数据为空";
            case 2000:
                return "网络不可用，请检查网络设置";
            case 2001:
                return "网络请求失败，请稍后重试";
            case 2002:
                return "数据解析失败";
            case 2003:
                return "请求出错";
            case 3001:
                return "订单正在处理中，请勿重复提交";
            case NOT_INIT_ERR:
                return "尚未初始化";
            case LOGIN_FAIL:
                return "登录失败";
            case PAY_ERR:
                return "支付失败";
            // Any code not listed still yields text that carries the number, for example 999 gives
            // 未知错误(999), so this method never returns null.
            default:
                return "未知错误(" + code + ")";
        }
    }
}
