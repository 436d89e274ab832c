/*
 * Offers to download an installer. showDialog lays out the message, a hidden horizontal progress
 * bar, and cancel and install buttons. Install starts a DownloadManager request into the download
 * directory with this dialog as listener. Progress calls update the bar and text, an interrupt
 * re-enables install for a retry, and completion dismisses the dialog and passes the file to the
 * DownloadCallback. The downloading flag is true from a start until a cancel, interrupt or
 * completion, and it blocks a second start.
 */
package com.rensavex.core.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rensavex.core.callback.DownloadCallback;
import com.rensavex.core.data.Constants;
import com.rensavex.core.util.ResourceUtils;
import com.rensavex.core.util.download.DownloadInfo;
import com.rensavex.core.util.download.DownloadListener;
import com.rensavex.core.util.download.DownloadManager;
import com.rensavex.core.util.download.DownloadRequest;

import java.io.File;

/**
 * 下载配套应用的对话框：显示说明，确定后下载安装包并显示进度，下载完成把文件交给回调；取消时回调 onCancel。
 */
public class DownloadAppDialog extends Dialog implements DownloadListener {

    private final Activity activity;
    private String url;
    private String message;
    private String sign;
    private DownloadCallback callback;
    private TextView messageView;
    private ProgressBar progressBar;
    private Button positiveButton;
    private boolean downloading;

    private DownloadAppDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Neither the back key nor an outside tap closes it, so leaving goes through the cancel
        // button or completion, and both of those notify the callback.
        setCancelable(false);
    }

    public static DownloadAppDialog create(Activity activity) {
        return new DownloadAppDialog(activity);
    }

    public DownloadAppDialog setUrl(String url) {
        this.url = url;
        return this;
    }

    public DownloadAppDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public DownloadAppDialog setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public DownloadAppDialog setCallback(DownloadCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Returns this even when it skips a finishing activity, so chained calls still compile and
     * run, but the views stay null.
     */
    public DownloadAppDialog showDialog() {
        if (activity == null || activity.isFinishing()) {
            return this;
        }
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);

        messageView = new TextView(activity);
        messageView.setText(message);
        content.addView(messageView);

        // The horizontal style gives a determinate 0 to 100 bar, hidden until a download starts.
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        content.addView(progressBar);

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.CENTER);
        Button negativeButton = new Button(activity);
        negativeButton.setText(ResourceUtils.getString(activity, "my_cancel"));
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDownload();
            }
        });
        buttons.addView(negativeButton);
        positiveButton = new Button(activity);
        positiveButton.setText(ResourceUtils.getString(activity, "my_install_right_now"));
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownload();
            }
        });
        buttons.addView(positiveButton);
        content.addView(buttons);

        setContentView(content);
        show();
        return this;
    }

    private void startDownload() {
        // Ignores repeated taps during a download and a null or empty url.
        if (downloading || TextUtils.isEmpty(url)) {
            return;
        }
        downloading = true;
        // Disabled so a second request can't be started; onInterrupt re-enables it.
        positiveButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        // cancelDownload later cancels the task by this same url.
        DownloadManager.getInstance().start(new DownloadRequest(url, new File(Constants.DirPaths.DOWN_PATH), this));
    }

    private void cancelDownload() {
        // Only an active download is cancelled, but the dialog is dismissed and onCancel reported
        // either way.
        if (downloading) {
            DownloadManager.getInstance().cancelTask(url);
            downloading = false;
        }
        dismiss();
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void onDownloading(DownloadInfo downloadInfo) {
        float progress = downloadInfo.getProgress();
        // The bar gets the progress clamped to 0 to 100 and truncated, e.g. 37.8 shows 37 and
        // 104.2 shows 100. The text uses the raw float, e.g. "37.8".
        progressBar.setProgress((int) Math.max(0, Math.min(100, progress)));
        messageView.setText(ResourceUtils.getFormattedString(activity, "my_downloading", String.valueOf(progress)));
    }

    @Override
    public void onCancel(DownloadInfo downloadInfo, String msg) {
        // Only clears the flag; no view or callback is touched here.
        downloading = false;
    }

    @Override
    public void onComplete(DownloadInfo downloadInfo) {
        downloading = false;
        // The dialog is dismissed first, then the downloaded file goes to onFileReady.
        dismiss();
        if (callback != null) {
            callback.onFileReady(downloadInfo.getFile());
        }
    }

    @Override
    public void onInterrupt(DownloadInfo downloadInfo, String msg) {
        downloading = false;
        // Install is re-enabled for a retry, and the message shows the given reason, or the
        // my_download_interrupt_tip string when it is empty. The progress bar stays visible at its
        // last value.
        positiveButton.setEnabled(true);
        messageView.setText(TextUtils.isEmpty(msg) ? ResourceUtils.getString(activity, "my_download_interrupt_tip") : msg);
    }
}
