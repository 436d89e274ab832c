package com.rensavex.core.manager;

import android.content.Context;
import android.text.TextUtils;

import com.rensavex.core.activity.NoticeActivity;
import com.rensavex.core.bean.InitData;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.util.SdkLogger;
import com.rensavex.open.SimpleCallback;

/**
 * 公告弹窗：初始化公告与登录公告（初始化配置的 nflag/nurl）。公告页关闭时调用 {@link #onFinish()} 继续后续流程。
 */
public class NoticeManager {

    private static final String TAG = SdkLogger.makeTag("NoticeManager");

    /** nflag：初始化时弹出公告 */
    private static final int FLAG_INIT_NOTICE = 1;
    /** nflag：登录时弹出公告 */
    private static final int FLAG_LOGIN_NOTICE = 2;
    /** nflag：初始化时弹出预下载公告 */
    private static final int FLAG_PRE_DOWNLOAD_NOTICE = 3;

    private static NoticeManager instance;

    /**
     * The callback of the notice page now open; replaced by each show and cleared by onFinish.
     */
    private SimpleCallback<Void> pendingCallback;

    public static synchronized NoticeManager getInstance() {
        if (instance == null) {
            instance = new NoticeManager();
        }
        return instance;
    }

    public void checkInitNotice(Context context, SimpleCallback<Void> callback) {
        InitData initData = DataManager.getInstance().getInitData(context);
        int flag = initData.getNoticeFlag();
        if (flag == FLAG_INIT_NOTICE) {
            show(context, NoticeActivity.TYPE_NOTICE, initData.getNoticeUrl(), callback);
        } else if (flag == FLAG_PRE_DOWNLOAD_NOTICE) {
            show(context, NoticeActivity.TYPE_PRE_DOWNLOAD, initData.getNoticeUrl(), callback);
        } else {
            finish(callback);
        }
    }

    /**
     * showNotice false skips the login notice even when the flag asks for it.
     */
    public void checkLoginNotice(Context context, boolean showNotice, SimpleCallback<Void> callback) {
        InitData initData = DataManager.getInstance().getInitData(context);
        if (showNotice && initData.getNoticeFlag() == FLAG_LOGIN_NOTICE) {
            show(context, NoticeActivity.TYPE_NOTICE, initData.getNoticeUrl(), callback);
        } else {
            finish(callback);
        }
    }

    /**
     * 公告页已关闭
     */
    public void onFinish() {
        SimpleCallback<Void> callback;
        // Taken and cleared together, so a second onFinish for the same page calls nothing.
        synchronized (this) {
            callback = pendingCallback;
            pendingCallback = null;
        }
        finish(callback);
    }

    private void show(Context context, int type, String url, SimpleCallback<Void> callback) {
        // An empty or null URL opens no page; the flow continues at once.
        if (TextUtils.isEmpty(url)) {
            finish(callback);
            return;
        }
        SdkLogger.debug(TAG, "show notice, type=%d, url=%s", type, url);
        synchronized (this) {
            // Stored before the page starts so the page's onFinish always finds it.
            pendingCallback = callback;
        }
        NoticeActivity.start(context, type, url);
    }

    private void finish(SimpleCallback<Void> callback) {
        if (callback != null) {
            callback.callback(null);
        }
    }
}
