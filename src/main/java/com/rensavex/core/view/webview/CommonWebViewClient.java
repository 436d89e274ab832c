/*
 * Forwards WebView page events to a WebViewListener and also serves as the page's JavaScript
 * interface object, whose JS2And method hands calls to JsBridge. When progress is enabled, it
 * gives the ProgressListener a fake-progress animation on page start and a real-progress animation
 * on page finish. Because it listens to both animations, it reports when either one starts and
 * when the real one ends. Progress callbacks run only when progressEnabled is true and a
 * ProgressListener is set. The animations are loaded only on enabling, either in the constructor
 * or through enableFakeProgress.
 */
package com.rensavex.core.view.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rensavex.core.helper.AnimationHelper;
import com.rensavex.core.util.SdkLogger;

/**
 * 默认 WebViewClient 实现，同时用于处理 JS 调用
 */
public class CommonWebViewClient extends WebViewClient implements Animation.AnimationListener {
    private static final String TAG = SdkLogger.makeTag("CommonWebViewClient");

    private Activity activity;
    private WebViewListener pageListener;
    private ProgressListener progressListener;

    private Animation fakeProgressAnim;
    private Animation realProgressAnim;
    private boolean progressEnabled;
    /**
     * Caller origin code, passed unchanged to JsBridge on every JS call.
     */
    private int fromWhere;

    public CommonWebViewClient(Activity activity, WebViewListener listener, int fromWhere) {
        // Short form with progress animations off and no progress listener.
        this(activity, listener, false, null, fromWhere);
    }

    public CommonWebViewClient(Activity activity, WebViewListener pageListener, boolean progressEnabled,
                               ProgressListener progressListener, int fromWhere) {

        this.activity = activity;
        this.pageListener = pageListener;
        this.progressEnabled = progressEnabled;
        this.progressListener = progressListener;
        this.fromWhere = fromWhere;

        // When progress is off, both animation fields stay null; every callback that uses them
        // first checks progressEnabled.
        if (this.progressEnabled) {
            initAnimations(activity);
        }
    }

    /**
     * Turns progress on after construction and replaces the listener. Each call loads a fresh pair
     * of animations.
     */
    public void enableFakeProgress(ProgressListener progressListener) {
        this.progressEnabled = true;
        this.progressListener = progressListener;
        initAnimations(activity);
    }

    private void initAnimations(Activity activity) {
        fakeProgressAnim = AnimationHelper.loadAnimation(activity, "my_anim_web_fake_progress");
        // Both animations report to this client; onAnimationEnd tells them apart by identity.
        fakeProgressAnim.setAnimationListener(this);

        realProgressAnim = AnimationHelper.loadAnimation(activity, "my_anim_web_real_progress");
        realProgressAnim.setAnimationListener(this);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        SdkLogger.debug(TAG, "shouldOverrideUrlLoading: url = %s", url);

        // The listener decides; returning true stops WebView from loading the URL itself.
        return pageListener.shouldOverrideUrl(view, url);
    }

    /* (non-Javadoc)
     * @see android.webkit.WebViewClient#onPageStarted(android.webkit.WebView, java.lang.String, android.graphics.Bitmap)
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        SdkLogger.debug(TAG, "onPageStarted: url = %s", url);

        // The fake animation is attached when the page starts loading; the real one replaces it
        // when the page finishes.
        if (progressEnabled && progressListener != null) {
            progressListener.onAnimationAttached(fakeProgressAnim);
        }

        pageListener.onPageStart(view, url, favicon);
    }

    /* (non-Javadoc)
     * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView, java.lang.String)
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        SdkLogger.debug(TAG, "onPageFinished: url = %s", url);

        if (progressEnabled && progressListener != null) {
            progressListener.onAnimationAttached(realProgressAnim);
        }

        pageListener.onPageEnd(view, url);
    }

    @Override
    @Deprecated
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        SdkLogger.debug(TAG, "onReceivedError: errorCode=%d, description=%s, failingUrl=%s", errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        SdkLogger.debug(TAG, "onReceivedSslError: error: %s", error);

        // Any SSL error cancels the load, so the page is never shown over a failed certificate
        // check.
        handler.cancel();
    }

    /**
     * Reachable from page script because of the annotation; WebView runs such calls off the UI
     * thread. The result is null for unknown keys, action keys or failures, and the listener
     * receives the same key, params and result the page gets.
     */
    @JavascriptInterface
    public String JS2And(String key, String params) {
        SdkLogger.debug(TAG, "JS2And... key = " + key + " param = " + params);
        String jsResult = JsBridge.handleJsCall(activity, key, params, fromWhere);

        pageListener.onJsResult(key, params, jsResult);

        return jsResult;
    }

    /* (non-Javadoc)
     * @see android.view.animation.Animation.AnimationListener#onAnimationStart(android.view.animation.Animation)
     */
    @Override
    public void onAnimationStart(Animation animation) {
        // Fires for whichever animation starts, fake or real.
        if (progressEnabled && progressListener != null) {
            progressListener.onFakeProgressStart();
        }
    }

    /* (non-Javadoc)
     * @see android.view.animation.Animation.AnimationListener#onAnimationRepeat(android.view.animation.Animation)
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /* (non-Javadoc)
     * @see android.view.animation.Animation.AnimationListener#onAnimationEnd(android.view.animation.Animation)
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the real-progress animation's end is reported; the fake one ending is ignored.
        if (progressEnabled && progressListener != null && animation == realProgressAnim) {
            progressListener.onRealProgressEnd();
        }
    }
}
