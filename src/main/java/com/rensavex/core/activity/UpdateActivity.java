/*
 * Drives an app update screen that downloads the update package and installs it. A single int
 * state decides which views and button labels applyState shows. The left and right buttons act
 * differently in each state, moving between unstarted, downloading, paused, canceled and failed.
 * DownloadManager callbacks update the progress bar and text. On completion the screen returns to
 * the unstarted prompt with complete set and installs at once. forceUpdate decides whether backing
 * out exits the game through SdkCore or just finishes the page. State, size, path and progress
 * survive re-creation through the saved bundle.
 */
package com.rensavex.core.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.ScrollingMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rensavex.core.data.Constants;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.manager.PermissionManager;
import com.rensavex.core.manager.SdkCore;
import com.rensavex.core.util.AppTargetUtil;
import com.rensavex.core.util.AppUtil;
import com.rensavex.core.util.ClickUtil;
import com.rensavex.core.util.FileUtils;
import com.rensavex.core.util.SdkLogger;
import com.rensavex.core.util.NetworkUtils;
import com.rensavex.core.util.StringUtils;
import com.rensavex.core.util.download.DownloadInfo;
import com.rensavex.core.util.download.DownloadListener;
import com.rensavex.core.util.download.DownloadManager;
import com.rensavex.core.util.download.DownloadRequest;
import com.rensavex.open.SimpleCallback;

import java.io.File;

/**
 * update activity
 */
public class UpdateActivity extends BaseActivity implements View.OnClickListener, DownloadListener {

    private static final String TAG = SdkLogger.makeTag(UpdateActivity.class.getSimpleName());

    /**
     * These values are stored in state and saved under KEY_STATE, so they must stay stable across
     * re-creation.
     */
    private static final int STATE_UNSTARTED = 0; // not started
    private static final int STATE_DOWNLOADING = 1; // in progress
    private static final int STATE_CANCELED = 2; // cancel
    private static final int STATE_FAILED = 3; // fail
    private static final int STATE_FINISHED = 4; // complete
    private static final int STATE_PAUSED = 5; // pause
    private TextView tipText, contentTitleText, contentText, progressText, leftButton, rightButton;
    private LinearLayout downloadSizeBg, progressBg, contentBg;
    private ProgressBar progressBar;
    private TextView downloadSizeText;

    /**
     * Holds the currently shown state; applyState writes it before rendering, and the button
     * handlers branch on it.
     */
    private int state;
    /**
     * complete means the package has already been downloaded. It switches the unstarted right
     * button to install and lets startDownloadOrInstall install the file at filePath instead of
     * downloading again.
     */
    private boolean forceUpdate, complete;
    /**
     * size is display text formatted at launch, and progress is a float percentage kept as text,
     * e.g. "42.5", clamped to 0 to 100 by the callbacks.
     */
    private String url, size, progress, filePath;

    /**
     * KEY_STATE and KEY_PROGRESS appear only in saved state; the other keys also name the launch
     * extras.
     */
    private static final String KEY_URL = "url", KEY_FORCE_UPDATE = "force_update", KEY_COMPLETE = "complete", KEY_SIZE = "mSize",
            KEY_FILE_PATH = "file_path", KEY_PROGRESS = "progress", KEY_STATE = "state";

    /**
     * The byte count is formatted once here, so the activity only ever holds the display string.
     */
    public static void start(Context context, long size, String filePath, boolean complete, String url, boolean forceUpdate) {
        Intent intent = new Intent(context, UpdateActivity.class);
        intent.putExtra(KEY_SIZE, FileUtils.formatSize(size));
        intent.putExtra(KEY_COMPLETE, complete);
        intent.putExtra(KEY_FILE_PATH, filePath);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_FORCE_UPDATE, forceUpdate);
        AppHelper.startIntent(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId("my_activity_update"));
        initArguments(savedInstanceState);
        initViews();
        initContent();
    }

    // init arguments
    private void initArguments(Bundle instance) {
        // On re-creation every field comes from the bundle, with defaults for missing keys, and
        // the intent is ignored.
        if (instance != null) { // re-create
            state = instance.getInt(KEY_STATE, STATE_UNSTARTED);
            complete = instance.getBoolean(KEY_COMPLETE, false);
            size = instance.getString(KEY_SIZE, "0");
            filePath = instance.getString(KEY_FILE_PATH, "");
            progress = instance.getString(KEY_PROGRESS, "0.0");
            url = instance.getString(KEY_URL);
            forceUpdate = instance.getBoolean(KEY_FORCE_UPDATE);
        } else { // first create
            // A fresh start always begins unstarted at "0.0"; without an intent, url and
            // forceUpdate fall back to the init data, where an update flag of 1 means forced.
            state = STATE_UNSTARTED;
            Intent intent = getIntent();
            complete = intent != null && intent.getBooleanExtra(KEY_COMPLETE, false);
            size = intent != null ? intent.getStringExtra(KEY_SIZE) : "0";
            filePath = intent != null ? intent.getStringExtra(KEY_FILE_PATH) : "";
            progress = "0.0";
            url = intent != null ? intent.getStringExtra(KEY_URL) : DataManager.getInstance().getInitData(this).getUpdateUrl();
            forceUpdate = intent != null ? intent.getBooleanExtra(KEY_FORCE_UPDATE, false)
                    : DataManager.getInstance().getInitData(this).getUpdateFlag() == 1;
        }
    }

    // save instance state
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_STATE, state);
        outState.putBoolean(KEY_COMPLETE, complete);
        outState.putString(KEY_SIZE, size);
        outState.putString(KEY_FILE_PATH, filePath);
        outState.putString(KEY_PROGRESS, progress);
        outState.putString(KEY_URL, url);
        outState.putBoolean(KEY_FORCE_UPDATE, forceUpdate);
        super.onSaveInstanceState(outState);
    }

    // init views
    private void initViews() {
        downloadSizeBg = (LinearLayout) findViewByName("my_download_size_bg");
        progressBg = (LinearLayout) findViewByName("my_progress_bg");
        // The tip is underlined and clickable; a tap passes url to
        // AppHelper.downloadWithDataWarning.
        tipText = (TextView) findViewByName("my_tip_bg"); // install fail tip
        tipText.setText(createInstallFailTip());
        tipText.setOnClickListener(this);
        showView(tipText);
        downloadSizeText = (TextView) findViewByName("my_download_size_tv");
        contentBg = (LinearLayout) findViewByName("my_content_bg");
        contentTitleText = (TextView) findViewByName("my_content_title_tv");
        contentText = (TextView) findViewByName("my_content_tv");
        // The scrolling movement method lets long update notes scroll inside the text view.
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        progressText = (TextView) findViewByName("my_progress_tv");
        progressBar = (ProgressBar) findViewByName("my_progress_bar");
        leftButton = (TextView) findViewByName("my_left_btn");
        leftButton.setOnClickListener(this);
        rightButton = (TextView) findViewByName("my_right_btn");
        rightButton.setOnClickListener(this);
    }

    // init data
    private void initContent() {
        // A size text equal to "0.0kb" in any case, e.g. "0.0KB", is shown as the unknown string
        // instead.
        downloadSizeText.setText(size.equalsIgnoreCase("0.0kb") ? getString("my_unknown") : size);
        applyState(state);
    }

    // apply state
    private void applyState(int state) {
        // The field is stored before rendering; a value matching no case is stored but changes no
        // views.
        this.state = state;
        switch (this.state) {
            case STATE_UNSTARTED: {
                showUpdatePrompt();
            }
            break;
            case STATE_PAUSED: {
                showPausedState();
            }
            break;
            case STATE_DOWNLOADING: {
                showDownloadingState();
            }
            break;
            case STATE_CANCELED: {
                showCanceledState();
            }
            break;
            case STATE_FAILED: {
                showFailedState();
            }
            break;
            case STATE_FINISHED: {
                showCompleteState();
            }
            break;
        }
    }

    // update prompt
    private void showUpdatePrompt() {
        contentText.setTextColor(getColor("my_black_48464c"));
        // Any exception while reading or parsing the tip info falls back to the generic
        // new-version text.
        try {
            String content = DataManager.getInstance().getInitData(this).getTipInfo();
            contentText.setText(Html.fromHtml(content));
        } catch (Exception e) {
            contentText.setText(getString("my_new_version_found"));
        }
        // Left reads exit when forced, else later; right reads install when the package is
        // complete, else update.
        leftButton.setText(getString(forceUpdate ? "my_exit_game" : "my_update_later"));
        rightButton.setText(getString(complete ? "my_install_right_now" : "my_update_right_now"));
        // control bg
        setViewHidden(progressBg, true);
        showView(downloadSizeBg);
        showView(contentBg);
        showView(contentTitleText);
        showView(contentText);
        showView(leftButton);
        showView(rightButton);
    }

    // show downloading state
    private void showDownloadingState() {
        leftButton.setText(getString("my_cancel"));
        rightButton.setText(getString("my_pause"));
        progressText.setTextColor(getColor("my_black_48464c"));
        // The percentage inside the formatted message is colored by highlightText.
        progressText.setText(highlightText(getFormattedString("my_downloading", progress), progress));
        // control bg
        setViewHidden(contentBg, true);
        showView(leftButton);
        showView(rightButton);
        showView(progressBg);
        showView(tipText);
        showView(downloadSizeBg);
    }

    // show paused state
    private void showPausedState() {
        leftButton.setText(getString("my_cancel"));
        rightButton.setText(getString("my_continue_download"));
        progressText.setTextColor(getColor("my_black_48464c"));
        progressText.setText(highlightText(getFormattedString("my_download_pause", progress), progress));
        // control bg
        setViewHidden(contentBg, true);
        showView(leftButton);
        showView(rightButton);
        showView(progressBg);
        showView(tipText);
        showView(downloadSizeBg);
    }

    // cancel download
    private void showCanceledState() {
        contentText.setTextColor(getColor("my_red_ff3049"));
        contentText.setText(getString(forceUpdate ? "my_download_cancel_tip" : "my_download_cancel_and_enter_game"));
        // The content view may have been scrolled while showing long notes, so it is reset to the
        // top for the short cancel message.
        contentText.scrollTo(0, 0);
        leftButton.setText(getString(forceUpdate ? "my_exit_game" : "my_enter_game"));
        rightButton.setText(getString("my_continue_download"));
        // control bg
        setViewHidden(downloadSizeBg, true);
        setViewHidden(contentTitleText, true);
        setViewHidden(progressBg, true);
        showView(contentBg);
        showView(contentText);
        showView(tipText);
        showView(leftButton);
        showView(rightButton);
    }

    // show fail state
    private void showFailedState() {
        leftButton.setText(getString("my_cancel"));
        rightButton.setText(getString("my_retry"));
        // The progress bar is not touched, so it keeps the last value reached before the
        // interruption.
        progressText.setText(getString("my_download_interrupt_tip"));
        progressText.setTextColor(getColor("my_red_ff3049"));
        // control bg
        setViewHidden(contentBg, true);
        showView(downloadSizeBg);
        showView(progressBg);
        showView(tipText);
        showView(leftButton);
        showView(rightButton);
    }

    // show complete state
    private void showCompleteState() {
        // Only the right button stays visible here, and its click exits the game.
        contentText.setTextColor(getColor("my_red_ff3049"));
        contentText.setText(getString("my_download_complete_tip"));
        rightButton.setText(getString("my_sure"));
        // control bg
        setViewHidden(downloadSizeBg, true);
        setViewHidden(contentTitleText, true);
        setViewHidden(progressBg, true);
        setViewHidden(leftButton, true);
        showView(contentBg);
        showView(contentText);
        showView(tipText);
        showView(rightButton);
    }

    @Override
    protected void onDestroy() {
        // Cancels any task for url so the download stops once the page goes away.
        DownloadManager.getInstance().cancelTask(url);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped before any button logic runs.
        if (ClickUtil.tooSoon()) return;
        if (v.equals(leftButton)) {
            onLeftButtonClick();
        } else if (v.equals(rightButton)) {
            onRightButtonClick();
        } else if (v.equals(tipText)) {
            AppHelper.downloadWithDataWarning(this, url);
        }
    }

    // on left clicked
    private void onLeftButtonClick() {
        // Downloading cancels the task and shows canceled; unstarted backs out; failed and paused
        // only show canceled, because no task is running. Canceled exits when forced, else backs
        // out; other states do nothing.
        switch (state) {
            case STATE_DOWNLOADING: {
                DownloadManager.getInstance().cancelTask(url);
                applyState(STATE_CANCELED);
            }
            break;
            case STATE_UNSTARTED: {
                cancelUpdate();
            }
            break;
            case STATE_FAILED:
            case STATE_PAUSED: {
                applyState(STATE_CANCELED);
            }
            break;
            case STATE_CANCELED: {
                if (forceUpdate) {
                    exitGame();
                } else {
                    cancelUpdate();
                }
            }
            break;
        }
    }

    // on right clicked
    private void onRightButtonClick() {
        // Pausing is done by cancelling the task. Paused, canceled and failed all restart through
        // resumeDownload, which creates a new request. Unstarted downloads or installs, and other
        // states exit the game.
        switch (state) {
            case STATE_UNSTARTED: {
                startDownloadOrInstall();
            }
            break;
            case STATE_DOWNLOADING: {
                DownloadManager.getInstance().cancelTask(url);
                applyState(STATE_PAUSED);
            }
            break;
            case STATE_CANCELED:
            case STATE_FAILED:
            case STATE_PAUSED: {
                resumeDownload();
            }
            break;
            case STATE_FINISHED: {
                exitGame();
            }
        }
    }

    // resume download
    private void resumeDownload() {
        // On target SDK 23 or higher permission is asked first, and a refusal leaves the state
        // unchanged.
        if (AppTargetUtil.isTargetSdkAtLeast23(this)) {
            PermissionManager.requestPermission(this, false, true, new SimpleCallback() {
                @Override
                public void callback(Object result) {
                    onPermissionResult((Boolean) result);
                }

                public void onPermissionResult(Boolean agree) {
                    if (!agree) return;
                    // The mobile-network dialog does not block, so the downloading state is shown
                    // before the user answers it.
                    confirmMobileDownload();
                    applyState(STATE_DOWNLOADING);
                }
            });
        } else {
            confirmMobileDownload();
            applyState(STATE_DOWNLOADING);
        }
    }

    // start download || install
    private void startDownloadOrInstall() {
        // request permission first when needed
        if (AppTargetUtil.isTargetSdkAtLeast23(this)) {
            PermissionManager.requestPermission(this, false, true, new SimpleCallback() {
                @Override
                public void callback(Object result) {
                    onPermissionResult((Boolean) result);
                }

                public void onPermissionResult(Boolean agree) {
                    if (!agree) return;
                    File file = new File(filePath);
                    // A download happens unless the package is complete and the file still exists;
                    // for example, complete with a deleted file downloads again.
                    if (!complete || !file.exists()) {
                        confirmMobileDownload();
                        applyState(STATE_DOWNLOADING);
                    } else {
                        installApk(file);
                    }
                }
            });
        } else {
            File file = new File(filePath);
            if (!complete || !file.exists()) {
                confirmMobileDownload();
                applyState(STATE_DOWNLOADING);
            } else {
                installApk(file);
            }
        }
    }

    // confirm mobile download
    private void confirmMobileDownload() {
        // On a mobile network the user must confirm. Declining exits when forced, or else marks
        // the download paused and backs out of the page.
        if (NetworkUtils.isMobileNetwork(getApplicationContext())) {
            showConfirmDialog(getString("my_download_by_mobile_network"),
                    getString(forceUpdate ? "my_exit_game" : "my_update_later"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (forceUpdate) {
                                exitGame();
                            } else {
                                applyState(STATE_PAUSED);
                                cancelUpdate();
                            }
                            dialog.dismiss();
                        }
                    }, getString("my_continue_download"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startDownload();
                            dialog.dismiss();
                        }
                    });
        } else {
            startDownload();
        }
    }

    // start download
    private void startDownload() {
        // The activity is the listener, so all progress callbacks come back here; the saved file
        // name is read from DownloadInfo in onComplete.
        File dir = new File(Constants.DirPaths.DOWN_PATH);
        DownloadRequest request = new DownloadRequest(url, dir, this);
        DownloadManager.getInstance().start(request);
    }

    // install apk
    private void installApk(File file) {
        // A null or missing file silently does nothing, leaving the screen as it is.
        if (file == null || !file.exists()) return;
        AppUtil.installApk(getApplicationContext(), file);
    }

    // cancel update
    private void cancelUpdate() {
        // Backing out of a forced update exits the game; otherwise SdkCore runs its init-notice
        // check before the page finishes.
        if (forceUpdate) {
            exitGame();
        } else {
            SdkCore.getInstance().checkInitNotice(getApplicationContext());
            finishActivity(); // 结束更新页面
        }
    }

    // exit game
    private void exitGame() {
        // The task is cancelled before the forced exit so that no download continues for this url.
        DownloadManager.getInstance().cancelTask(url);
        SdkCore.getInstance().forceExit(getApplicationContext());
        finishActivity();
    }

    @Override
    public void onDownloading(DownloadInfo info) {
        // Progress is clamped before display: a negative value or a total size of 0 or less gives
        // 0, and above 100 gives 100. For example, 137.2 becomes "100.0", and 42.9 sets the bar to
        // 42 through the int cast.
        float downloadProgress = info.getProgress();

        if(downloadProgress < 0 || info.getTotalSize() <= 0) downloadProgress = 0;
        downloadProgress = downloadProgress > 100 ? 100f : downloadProgress;
        progress = String.valueOf(downloadProgress);

        progressBar.setProgress((int) (downloadProgress));
        progressText.setText(highlightText(getFormattedString("my_downloading", progress), progress));
    }

    @Override
    public void onComplete(DownloadInfo info) {
        progress = "100.0";
        progressBar.setProgress(100);
        progressText.setText(highlightText(getFormattedString("my_downloading", progress), progress));
        complete = true;
        // Returning to unstarted with complete set shows the install-now prompt, so the right
        // button can retry the install if the automatic one below does not finish.
        state = STATE_UNSTARTED;
        applyState(state);

        // The path is rebuilt from the finished download and replaces the launch value, so it is
        // also what gets saved.
        filePath = info.getDirectoryPath() + File.separator + info.getFileName();
        installApk(new File(filePath));
    }

    @Override
    public void onCancel(DownloadInfo info, String msg) {
        // The clamping matches onDownloading, but the paused message is shown. State is left alone
        // because the handlers that cancel set it themselves.
        float downloadProgress = info.getProgress();

        if(downloadProgress < 0 || info.getTotalSize() <= 0) downloadProgress = 0;
        downloadProgress = downloadProgress > 100 ? 100f : downloadProgress;
        progress = String.valueOf(downloadProgress);

        progressBar.setProgress((int) (downloadProgress));
        progressText.setText(highlightText(getFormattedString("my_download_pause", progress), progress));
    }

    @Override
    public void onInterrupt(DownloadInfo info, String msg) {
        // Only the state changes, so the last progress value stays on the bar under the interrupt
        // message.
        applyState(STATE_FAILED);
    }

    // highlight text
    private Spannable highlightText(String sourceText, String process) {
        // Passes the percentage text as the part of sourceText to color with the purple color
        // resource.
        return StringUtils.buildColorText(sourceText, process, getColor("my_purple_8370fd"));
    }

    // install fail
    private Spannable createInstallFailTip() {
        String text = getString("my_install_fail_tip");
        Spannable spannable = new SpannableString(text);
        // The span covers the whole tip and draws it underlined, anti-aliased and orange.
        spannable.setSpan(new UnderlineSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
                ds.setAntiAlias(true);
                ds.setColor(getColor("my_orange_ff5a00"));
            }

        }, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Back presses do nothing, so the page is left only through its buttons.
     */
    @Override
    public void onBackPressed() {
    }

}
