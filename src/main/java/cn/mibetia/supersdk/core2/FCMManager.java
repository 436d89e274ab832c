package cn.mibetia.supersdk.core2;

import android.content.Context;

import cn.mibetia.supersdk.callback.Callback3;
import cn.mibetia.supersdk.bean.FCMInfo;
import cn.mibetia.supersdk.bean.FcmData;
import cn.mibetia.supersdk.callback.SdkApi;
import cn.mibetia.supersdk.channel.open.VerifyResult;
import cn.mibetia.supersdk.open.Callback2;
import cn.mibetia.supersdk.util.HeartbeatUtil;
import cn.mibetia.supersdk.util.LogUtil;

import com.bangcle.andJni.JniLib1589366039;

/**
 * 健康值管理类
 */
public class FCMManager implements Runnable {
    private static final String TAG = LogUtil.makeLogTag("FCMManager");
    private static FCMManager instance;
    private static final byte[] lock = new byte[0];
    Callback2<Void> verifyCallback;
    private boolean checking;
    private Thread heartbeatThread;
    private float interval;
    /**
     * 标识是否停止
     */
    private boolean stopped;

    static float access$500(FCMManager fcmManager, float interval) {
        fcmManager.interval = interval;
        return interval;
    }

    static long access$600(FCMManager fcmManager) {
        return fcmManager.getInterval();
    }

    static void access$800(FCMManager fcmManager, FCMInfo info, boolean needNotify) {
        fcmManager.handleInfo(info, needNotify);
    }

    static String access$1000() {
        return TAG;
    }

    private FCMManager() {
    }

    public static FCMManager getInstance() {
        return (FCMManager) JniLib1589366039.cL(new Object[]{940});
    }

    @Override
    public void run() {
        do {
            checking = true;
            LogUtil.d(TAG, "checkFCMHeartbeat...");
            if (DataManager.getInstance().isLoggedIn(AppUtils.getContext())) {
                SdkApi.queryRate(AppUtils.getContext(), new Callback3() {
                    @Override
                    public void onSuccess(Object obj) {
                        handleFcmData((FcmData) obj);
                    }

					public void handleFcmData(FcmData fcmData) {
						JniLib1589366039.cV(new Object[]{this, fcmData, 925});
					}

					@Override
					public void onError(int code, String msg) {
                        JniLib1589366039.cV(new Object[]{this, code, msg, 926});
                    }
					
                });
            } else {
                LogUtil.w(TAG, "checkFCMHeartbeat...未登录...");
                HeartbeatUtil.sleep(getInterval());
            }
        } while (!stopped);
        checking = false;
        LogUtil.w(TAG, "FCMManager: stopped");
    }

    public void onFCMInfo(FCMInfo info) {
        JniLib1589366039.cV(new Object[]{this, info, 932});
    }

    public void onVerifyResult(VerifyResult verifyResult) {
        JniLib1589366039.cV(new Object[]{this, verifyResult, 933});
    }

    public void onVerifyFailed(VerifyResult verifyResult) {
        JniLib1589366039.cV(new Object[]{this, verifyResult, 935});
    }

    public void start() {
        JniLib1589366039.cV(new Object[]{this, 936});
    }

    public void stop() {
        JniLib1589366039.cV(new Object[]{this, 937});
    }

    public void refreshFCM(Context context) {
        JniLib1589366039.cV(new Object[]{this, context, 938});
    }

    private void handleInfo(FCMInfo info, boolean needNotify) {
        JniLib1589366039.cV(new Object[]{this, info, needNotify, 939});
    }

    public boolean isRunning() {
        return JniLib1589366039.cZ(new Object[]{this, 934});
    }

    public void verify(Context context, float amount, final Callback2<Void> callback) {
        JniLib1589366039.cV(new Object[]{this, context, amount, callback, 931});
    }

    private long getInterval() {
        return JniLib1589366039.cJ(new Object[]{this, 941});
    }

}
