/*
 * Passes WebView progress and title events to a WebChromeListener, asks the user to confirm page
 * permission requests, and answers page file-chooser requests with the system image picker. A
 * chooser request stores its callback in fileCallback and asks the listener to start the picker
 * with REQUEST_CODE. The host must then pass its activity result to onActivityResultForWebChrome,
 * which delivers the URI or null and clears the field. While a callback is pending, new chooser
 * requests are dropped, so each one must be answered before another picker can open.
 */
package com.rensavex.core.view.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.rensavex.core.util.AppTargetUtil;
import com.rensavex.core.util.SdkLogger;

/**
 * 通用浏览器的响应事件，重点是处理网页内容选择的接口回调
 */
public class CommonWebChromeClient extends WebChromeClient {
    private static final String TAG = SdkLogger.makeTag("CommonWebChromeClient");
    /**
     * Request code handed to startForResult; onActivityResultForWebChrome only consumes results
     * that carry this value.
     */
    private static final int REQUEST_CODE = 124;

    private Activity activity;
    private WebChromeListener listener;
    /**
     * Raw type because it holds either a Uri[] callback (onShowFileChooser) or a single-Uri
     * callback (openFileChooser overloads); non-null means a picker result is still owed.
     */
    private ValueCallback fileCallback;

    private String acceptType = "";
    private int count;

    public CommonWebChromeClient(Activity activity, WebChromeListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.count = 0;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        listener.onProgress(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        listener.onTitleReceived(view, title);
    }

    @Override
    public void onPermissionRequest(final PermissionRequest request) {
        // The message lists the requesting origin and then each requested resource on its own
        // line. The dialog cannot be dismissed, so the user must either grant every listed
        // resource or deny the whole request.
        new AlertDialog.Builder(activity)
                .setMessage(request.getOrigin() + "\n" + TextUtils.join("\n", request.getResources()))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.grant(request.getResources());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.deny();
                    }
                })
                .show();
    }
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

        String acceptTypes = fileChooserParams == null || fileChooserParams.getAcceptTypes() == null
                || fileChooserParams.getAcceptTypes().length <= 0 ? "" : fileChooserParams.getAcceptTypes()[0];
        fileChooser(filePathCallback, acceptTypes);
        // Returning true tells WebView that this client will invoke filePathCallback itself.
        return true;
    }

    public void fileChooser(ValueCallback uploadMsg, String acceptType) {
        // A request that arrives while another is pending returns without ever calling its own
        // callback.
        if (fileCallback != null) {
            return;
        }

        fileCallback = uploadMsg;
        launchImagePicker(activity);
    }

    /**
     * Single-Uri entry points used by older WebView versions; they all funnel into fileChooser,
     * and the capture argument is not used.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        fileChooser(uploadMsg, "");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        fileChooser(uploadMsg, acceptType);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        fileChooser(uploadMsg, acceptType);
    }

    /**
     * Returns true only when the result belongs to this chooser and a callback is pending, so the
     * host can tell whether it consumed the result. A cancelled pick or missing data delivers
     * null, which still clears the pending state.
     */
    public boolean onActivityResultForWebChrome(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && fileCallback != null) {
            Uri result = null;
            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data.getData();
            }

            if (result == null) {
                deliverFileResult(null);
            } else {
                handleFileUri(activity, result);
            }

            return true;
        }

        return false;
    }

    private void handleFileUri(Activity activity, Uri result) {
        SdkLogger.debug(TAG, "File Uri: " + result);

        deliverFileResult(result);
    }

    /**
     * An ACTION_PICK intent over external image media is wrapped in an untitled system chooser.
     * The listener starts it for a result, because the client has no way to receive an activity
     * result on its own.
     */
    private void launchImagePicker(Activity activity) {
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        Intent target = Intent.createChooser(i, null);

        listener.startForResult(target, REQUEST_CODE);
    }

    /**
     * Requires a pending fileCallback. On Lollipop and later the callback expects Uri[], so the
     * single URI is wrapped; on earlier versions it gets a bare Uri.
     */
    private void deliverFileResult(Uri result) {
        if (result == null) {
            fileCallback.onReceiveValue(null);
        } else if (AppTargetUtil.isAtLeastLollipop()) {
            fileCallback.onReceiveValue(new Uri[] { result });
        } else {
            fileCallback.onReceiveValue(result);
        }
        // Clearing the field here is what lets the next chooser request through.
        fileCallback = null;
    }
}
