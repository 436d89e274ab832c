package com.rensavex.core.manager;

import android.content.Context;
import android.text.TextUtils;

import com.rensavex.core.activity.NoticeActivity;
import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.api.SdkApi;
import com.rensavex.core.bean.NoticeList;
import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.util.SdkLogger;
import com.rensavex.open.SimpleCallback;

/**
 * 消息：未读数（400007）与登录后的消息弹窗（400004 查询，400005 标记已读）。
 */
public class MessageManager {

    private static final String TAG = SdkLogger.makeTag("MessageManager");

    private static MessageManager instance;

    /**
     * Set by checkNotice when a notice page opens and cleared by dismiss; both fields change
     * together under this object's lock.
     */
    private NoticeList currentMessage;
    private SimpleCallback<Void> pendingCallback;

    public static synchronized MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    /**
     * 查询未读消息数（保存在用户数据中），结果在主线程回调
     */
    public static void queryUnreadCount(Context context, final ResultCallback<Integer> callback) {
        // Both results are posted to the main thread; with a null callback they are dropped
        // without posting.
        SdkApi.queryCount(context, new ResultCallback<Integer>() {
            @Override
            public void onSuccess(final Integer count) {
                if (callback == null) {
                    return;
                }
                AppHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(count);
                    }
                });
            }

            @Override
            public void onError(final int code, final String message) {
                if (callback == null) {
                    return;
                }
                AppHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(code, message);
                    }
                });
            }
        });
    }

    /**
     * 查询待弹出的消息，有未读消息时弹出消息页，消息页关闭（{@link #dismiss(Context, boolean)}）后回调
     */
    public void checkNotice(final Context context, final SimpleCallback<Void> callback) {
        // The callback runs exactly once per shown notice: at once when nothing is shown,
        // otherwise when dismiss is called.
        SdkApi.queryNotices(context, new ResultCallback<NoticeList>() {
            @Override
            public void onSuccess(NoticeList message) {
                // A missing, already read or URL-less message opens no page and continues the flow
                // immediately.
                if (message == null || message.isReadFlag() || TextUtils.isEmpty(message.getUrl())) {
                    finish(callback);
                    return;
                }
                // Stored before the page starts so a dismiss from the page always finds this
                // message and callback.
                synchronized (MessageManager.this) {
                    currentMessage = message;
                    pendingCallback = callback;
                }
                // Nothing more happens here; the flow resumes only in dismiss.
                NoticeActivity.start(context, NoticeActivity.TYPE_MESSAGE, message.getUrl());
            }

            @Override
            public void onError(int code, String msg) {
                SdkLogger.warn(TAG, "checkNotice failed, code=%d, msg=%s", code, msg);
                finish(callback);
            }
        });
    }

    /**
     * 消息页关闭
     *
     * @param clickedTip true：点了提示按钮（标记为已读，不再弹出）；false：点了关闭按钮
     */
    public void dismiss(Context context, boolean clickedTip) {
        NoticeList message;
        SimpleCallback<Void> callback;
        // Taken and cleared together, so a repeated dismiss finds null and neither marks nor calls
        // back again.
        synchronized (this) {
            message = currentMessage;
            callback = pendingCallback;
            currentMessage = null;
            pendingCallback = null;
        }
        if (clickedTip && message != null) {
            // Fire-and-forget: the result is ignored and the callback below does not wait for it.
            SdkApi.markMessageRead(context, message.getMsgId(), message.getType(), null);
        }
        finish(callback);
    }

    private void finish(SimpleCallback<Void> callback) {
        if (callback != null) {
            callback.callback(null);
        }
    }
}
