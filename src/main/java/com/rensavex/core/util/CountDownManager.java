/*
 * Runs one shared countdown on a Handler bound to the main looper, so it keeps going while screens
 * come and go. start resets the count and cancels any pending tick. register and unregister only
 * swap the single listener; a listener bound mid-count gets onPrepare and onTick at once. The tick
 * runnable decrements remaining every second and reposts itself until the count reaches zero, then
 * calls onFinish.
 */
package com.rensavex.core.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 全局验证码倒计时：切换页面后仍继续计时，新页面注册后接着显示
 */
public class CountDownManager {

    private static final CountDownManager instance = new CountDownManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CountDownListener listener;
    private int remaining;

    /**
     * For example, start(60) shows 60 at once, 59 after one second and onFinish after sixty
     * seconds; if no listener is bound at that moment, onFinish is missed.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            if (remaining > 0) {
                if (listener != null) {
                    listener.onTick(remaining);
                }
                handler.postDelayed(this, 1000);
            } else if (listener != null) {
                listener.onFinish();
            }
        }
    };

    private CountDownManager() {
    }

    public static CountDownManager getInstance() {
        return instance;
    }

    public void start(int seconds, CountDownListener listener) {
        handler.removeCallbacks(tick);
        this.listener = listener;
        remaining = seconds;
        if (listener != null) {
            listener.onPrepare();
            listener.onTick(remaining);
        }
        handler.postDelayed(tick, 1000);
    }

    /**
     * 绑定界面，计时中则立即显示剩余秒数
     */
    public void register(CountDownListener listener) {
        this.listener = listener;
        if (listener != null && remaining > 0) {
            listener.onPrepare();
            listener.onTick(remaining);
        }
    }

    /**
     * 解除界面绑定，计时继续
     */
    public void unregister() {
        listener = null;
    }

    public interface CountDownListener {
        void onPrepare();

        void onTick(int second);

        void onFinish();
    }
}
