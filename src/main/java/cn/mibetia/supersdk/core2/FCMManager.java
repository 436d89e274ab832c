/*
 * Runs the anti-addiction checks. While a user is logged in, a background heartbeat thread keeps
 * querying the rate through SdkApi, stores each result on SuperCore as an FCMInfo, and opens
 * AntiAddictionActivity when the result carries a message. The reply's interval, treated as
 * seconds, sets the pause between queries. verify checks a payment amount with a recharge-rate
 * query, and FCMVerifyCallback delivers the outcome to the caller's Callback2. onVerifyResult
 * answers a callback left pending while the user verifies. start and stop own the thread.
 */
package cn.mibetia.supersdk.core2;

import android.content.Context;
import android.text.TextUtils;

import cn.mibetia.supersdk.activity.AntiAddictionActivity;

import cn.mibetia.supersdk.callback.ApiCallback;
import cn.mibetia.supersdk.bean.FCMInfo;
import cn.mibetia.supersdk.bean.FcmData;
import cn.mibetia.supersdk.callback.SdkApi;
import cn.mibetia.supersdk.channel.open.VerifyResult;
import cn.mibetia.supersdk.open.Callback2;
import cn.mibetia.supersdk.util.HeartbeatUtil;
import cn.mibetia.supersdk.util.LogUtil;


/**
 * 健康值管理类
 */
public class FCMManager implements Runnable {
    private static final String TAG = LogUtil.makeLogTag("FCMManager");
    private static FCMManager instance;
    private static final byte[] lock = new byte[0];
    /**
     * AntiAddictionActivity limit types: not verified yet (verify button) / verified minor over the limit
     */
    static final int LIMIT_VERIFY = 0;
    static final int LIMIT_TIME = 1;
    /**
     * Set by verify. It stays set while the user is sent to verification and is cleared once it
     * has been answered.
     */
    Callback2<Void> verifyCallback;
    private boolean checking;
    private Thread heartbeatThread;
    /**
     * Taken from the last heartbeat reply. Zero or a negative value means getInterval uses its
     * 60-second default.
     */
    private float interval;
    /**
     * 标识是否停止
     */
    private boolean stopped;

    static float setHeartbeatInterval(FCMManager fcmManager, float interval) {
        fcmManager.interval = interval;
        return interval;
    }

    static long getHeartbeatIntervalMillis(FCMManager fcmManager) {
        return fcmManager.getInterval();
    }

    static void applyFcmInfo(FCMManager fcmManager, FCMInfo info, boolean needNotify) {
        fcmManager.handleInfo(info, needNotify);
    }

    static String getLogTag() {
        return TAG;
    }

    private FCMManager() {
    }

    /**
     * Copies the reply's fields and adds the logged-in openId from DataManager.
     */
    static FCMInfo toInfo(FcmData fcmData) {
        FCMInfo info = new FCMInfo();
        info.setOpenId(DataManager.getInstance().getOpenId(AppUtils.getContext()));
        info.setVerified(fcmData.isVerified());
        info.setAdult(fcmData.isAdult());
        info.setAge(fcmData.getAge());
        info.setTourist(fcmData.isTourist());
        info.setTitle(fcmData.getTitle());
        info.setMessage(fcmData.getMessage());
        return info;
    }

    public static FCMManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new FCMManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void run() {
        // The body runs at least once. Each pass waits one interval: in the callback after a reply
        // or an error, or directly when no user is logged in.
        do {
            checking = true;
            LogUtil.d(TAG, "checkFCMHeartbeat...");
            if (DataManager.getInstance().isLoggedIn(AppUtils.getContext())) {
                SdkApi.queryRate(AppUtils.getContext(), new ApiCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        handleFcmData((FcmData) obj);
                    }

					public void handleFcmData(FcmData fcmData) {
						// The new interval is stored before the sleep, so this sleep already uses
						// it. For example, 30 gives 30000 ms.
						FCMManager.setHeartbeatInterval(FCMManager.this, fcmData.getInterval());
						FCMManager.applyFcmInfo(FCMManager.this, toInfo(fcmData), true);
						HeartbeatUtil.sleep(FCMManager.getHeartbeatIntervalMillis(FCMManager.this));
					}

					@Override
					public void onError(int code, String msg) {
                        LogUtil.w(TAG, "checkFCMHeartbeat: " + code + " " + msg);
                        HeartbeatUtil.sleep(FCMManager.getHeartbeatIntervalMillis(FCMManager.this));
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
        // Shows the screen when the info carries a message, then starts the heartbeat. start does
        // nothing if the thread is already alive.
        handleInfo(info, true);
        start();
    }

    public void onVerifyResult(VerifyResult verifyResult) {
        // A null result counts as a failure. On success, the rate is fetched again without
        // notification, and the pending verify callback is finished and cleared.
        if (verifyResult != null && verifyResult.isVerified()) {
            refreshFCM(AppUtils.getContext());
            if (verifyCallback != null) {
                AppUtils.runOnUiThread(new FCMFinishRunnable(this, verifyCallback));
                verifyCallback = null;
            }
        } else {
            onVerifyFailed(verifyResult);
        }
    }

    public void onVerifyFailed(VerifyResult verifyResult) {
        if (verifyCallback != null) {
            AppUtils.runOnUiThread(new VerifyFailRunnable(this));
        }
    }

    public void start() {
        // A live thread means the loop is already running, so repeated calls keep a single
        // heartbeat thread.
        if (heartbeatThread != null && heartbeatThread.isAlive()) {
            return;
        }
        stopped = false;
        heartbeatThread = new Thread(this);
        heartbeatThread.start();
    }

    public void stop() {
        stopped = true;
        if (heartbeatThread != null) {
            // The interrupt may cut a current sleep short. The loop itself exits only when it
            // checks stopped at the end of a pass.
            heartbeatThread.interrupt();
            heartbeatThread = null;
        }
    }

    public void refreshFCM(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SdkApi.queryRate(context, new FCMResultCallback(FCMManager.this));
            }
        }).start();
    }

    private void handleInfo(FCMInfo info, boolean needNotify) {
        SuperCore.getInstance().setFcmInfo(info);
        // Background refreshes pass false so that they only update SuperCore. A verified user gets
        // the time-limit screen and an unverified user gets the verify screen.
        if (needNotify && !TextUtils.isEmpty(info.getMessage())) {
            AntiAddictionActivity.start(AppUtils.getContext(), info.getTitle(), info.getMessage(),
                    info.isVerified() ? LIMIT_TIME : LIMIT_VERIFY, info.isTourist(), info.isVerified());
        }
    }

    public boolean isRunning() {
        return checking && !stopped;
    }

    public void verify(Context context, float amount, final Callback2<Void> callback) {
        verifyCallback = callback;
        // When anti-addiction is off in the init data, the payment is allowed at once and no
        // request is made.
        if (!DataManager.getInstance().getInitData(context).isFcmEnabled()) {
            AppUtils.runOnUiThread(new FCMFinishRunnable(this, callback));
            return;
        }
        SdkApi.queryRechargeRate(context, 1, amount, new FCMVerifyCallback(this, amount, callback));
    }

    private long getInterval() {
        // Converts seconds to milliseconds: 1.5 gives 1500. Values that are not positive fall back
        // to 60000.
        return interval > 0 ? (long) (interval * 1000) : 60 * 1000;
    }

}
