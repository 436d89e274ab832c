package com.rensavex.core.view.webview;

import android.view.animation.Animation;

/**
 * WebViewClient 对外的假进度条需要实现的接口。
 */
public interface ProgressListener {
    /**
     * 进度动画开始
     */
    void onFakeProgressStart();

    /**
     * 回归真实进度处理
     */
    void onRealProgressEnd();

    /**
     * 在合适的时机执行合适的动画
     *
     * @param progressAnim 动画
     */
    void onAnimationAttached(Animation progressAnim);
}
