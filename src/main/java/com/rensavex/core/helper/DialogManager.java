/*
 * Holds the button callbacks for the one dialog most recently requested, while MyDialogActivity is
 * started with only the title, text and button labels. The getters let whatever handles the
 * buttons fetch those callbacks and pass in its host activity.
 */
package com.rensavex.core.helper;

import android.app.Activity;
import android.content.Context;

import com.rensavex.core.activity.MyDialogActivity;

/**
 * 用于管理自定义的Dialog。
 *
 * <p>对话框由 MyDialogActivity 展示，按钮回调保存在此处供其获取。</p>
 */
public class DialogManager {
    private static DialogManager instance;
    private DialogCallback positiveCallback;
    private DialogCallback negativeCallback;

    private DialogManager() {
    }

    /**
     * Created lazily once; the inner null check under the class lock keeps two threads from
     * creating separate instances.
     */
    public static DialogManager getInstance() {
        // 单例模式：双重校验锁。
        if (instance == null) {
            synchronized (DialogManager.class) {
                if (instance == null) {
                    instance = new DialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * 显示对话框。
     *
     * @param context 上下文对象
     * @param title 对话框标题
     * @param content 对话框内容
     * @param okText 积极按钮文本
     * @param okCallback 积极按钮回调
     * @param cancelText 消极按钮文本
     * @param cancelCallback 消极按钮回调
     */
    public void showDialog(Context context, String title, String content,
                           String okText, DialogCallback okCallback,
                           String cancelText, DialogCallback cancelCallback
    ) {
        // Each call overwrites both stored callbacks, so a second dialog shown before the first is
        // answered replaces the first one's actions. Either callback may be null.
        positiveCallback = okCallback;
        negativeCallback = cancelCallback;
        MyDialogActivity.start(context, title, content, okText, cancelText);
    }

    public DialogCallback getPositiveCallback() {
        return positiveCallback;
    }

    public DialogCallback getNegativeCallback() {
        return negativeCallback;
    }

    /**
     * 对话框回调接口。
     */
    public interface DialogCallback {
        void onAction(Activity host);
    }
}
