/*
 * Lazily created singleton facade that passes each public entry point on to SdkCore.getInstance().
 * init, login and pay wrap their call in a Runnable given to TaskExecutor. Every other method
 * except getPacketIdFileName calls SdkCore directly on the caller's thread and returns its result
 * unchanged. No state is kept here apart from the singleton itself.
 */
package com.rensavex.core.manager;

import android.app.Activity;
import android.content.Context;

import com.rensavex.core.helper.TaskExecutor;
import com.rensavex.core.util.SdkLogger;
import com.rensavex.open.MyExitListener;
import com.rensavex.open.MyInitListener;
import com.rensavex.open.MyLoginListener;
import com.rensavex.open.MyPayListener;
import com.rensavex.open.MyRewardListener;
import com.rensavex.open.MyVerifyInfo;
import com.rensavex.open.SimpleCallback;

public class Entrance {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile Entrance instance;
    private static final String TAG = SdkLogger.makeTag(Entrance.class.getSimpleName());

    private Entrance() {
    }

    public static Entrance getInstance() {
        // The first check avoids locking once the instance exists; the second check, under the
        // class lock, stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (Entrance.class) {
                if (instance == null) {
                    instance = new Entrance();
                }
            }
        }
        return instance;
    }

    /**
     * All arguments are captured as they are and passed on in the same order; results reach the
     * listener from SdkCore, not from this method.
     */
    public void init(final Context context, final String appId, final String appKey, final String packetIdComment,
                     final int adCode, final String channelId, final boolean pkId, final int variable,
                     final MyInitListener listener) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SdkCore.getInstance().init(context, appId, appKey, packetIdComment, adCode, channelId, pkId, variable, listener);
            }
        });
    }

    /**
     * 登录入口
     */
    public void login(final Context context, final MyLoginListener listener) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SdkCore.getInstance().login(context, listener);
            }
        });
    }

    /**
     * 支付入口
     */
    public void pay(final Context context, final int price, final String serverId, final String order,
                    final String desc, final MyPayListener listener) {
        // SdkCore.pay takes price after order, while this signature has price second, so keep the
        // reorder when either signature changes.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SdkCore.getInstance().pay(context, serverId, order, price, desc, listener);
            }
        });
    }

    /**
     * 数据收集入口
     */
    public void collectData(final Context context, final int dataType, final String serverId, final String roleName,
                            final String roleLevel, final String extra) {
        // Runs at once on the caller's thread, unlike init, login and pay.
        SdkCore.getInstance().collectData(context, dataType, serverId, roleName, roleLevel, extra);
    }

    /**
     * 切换账号入口
     */
    public void switchAccount(final Context context) {
        SdkCore.getInstance().switchAccount(context);
    }

    /**
     * 进入个人中心入口
     */
    public void go2UserCenter(final Context context) {
        SdkCore.getInstance().go2UserCenter(context);
    }

    /**
     * 退出游戏入口
     */
    public void exit(final Context context, final MyExitListener listener) {
        SdkCore.getInstance().exit(context, listener);
    }

    /**
     * 实名认证入口
     */
    public void verify(final Context context, final SimpleCallback<MyVerifyInfo> callback) {
        SdkCore.getInstance().verify(context, callback);
    }

    /**
     * 账号绑定奖励入口
     */
    public void checkBindReward(final Activity activity, final String gainUrl, final String queryUrl, final String accessKey, final MyRewardListener listener) {
        SdkCore.getInstance().checkBindReward(activity, gainUrl, queryUrl, accessKey, listener);
    }

    /**
     * 实名认证奖励入口
     */
    public void checkVerifyReward(final Activity activity, final String gainUrl, final String queryUrl, final String accessKey, final MyRewardListener listener) {
        SdkCore.getInstance().checkVerifyReward(activity, gainUrl, queryUrl, accessKey, listener);
    }

    /**
     * OAID入口
     */
    public String getOAID(final Context context){
        // The value comes straight from SdkCore on each call; nothing is cached here.
        return SdkCore.getInstance().getOAID(context);
    }

    /**
     * 销毁入口
     */
    public void destroy2(final Context context) {
        // Passes on to SdkCore.destroy with the context unchanged.
        SdkCore.getInstance().destroy(context);
    }

    /**
     * 页面onResume入口
     */
    public void onResume(final Activity activity) {
        SdkCore.getInstance().onResume(activity);
    }

    public void onPause(final Activity activity) {
        SdkCore.getInstance().onPause(activity);
    }

    public int getSdkVersion(final Context context) {
        return SdkCore.getInstance().getSdkVersion(context);
    }

    public String getPacketIdFileName() {
        // Fixed name that depends on no context or SdkCore state.
        return "rensavex_pk_id.txt";
    }
}
