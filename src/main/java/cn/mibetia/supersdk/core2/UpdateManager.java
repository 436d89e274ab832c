/*
 * Checks the init data for an app update and, when one is flagged and has a URL, downloads it into
 * the app's files/download directory and hands the result to UpdateApkCheckCallback. The caller's
 * callback is kept in a static field so code outside checkUpdate can reach it. onFinish posts
 * completion to the main thread.
 */
package cn.mibetia.supersdk.core2;

import android.app.Activity;
import android.text.TextUtils;

import cn.mibetia.supersdk.bean.InitData;
import cn.mibetia.supersdk.open.SimpleCallback;
import cn.mibetia.supersdk.util.download.DownloadManager;

import java.io.File;
import cn.mibetia.supersdk.util.LogUtil;


public class UpdateManager {
    private static final String TAG = LogUtil.makeLogTag("UpdateManager");
    private static UpdateManager instance;
    static SimpleCallback<Void> callback;

    private UpdateManager() {
    }

    public static UpdateManager getInstance() {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }
        return instance;
    }

    public void checkUpdate(final Activity activity, final boolean checkPatch, final SimpleCallback<Void> callback) {
        LogUtil.d(TAG, "checkUpdate: checkPatch = " + checkPatch);
        UpdateManager.callback = callback;
        InitData initData = DataManager.getInstance().getInitData(activity);
        int updateFlag = initData.getUpdateFlag();
        String updateUrl = initData.getUpdateUrl();
        // Flag 0 or an empty URL means there is no update, so the flow finishes at once;
        // checkPatch is only logged here.
        if (updateFlag == 0 || TextUtils.isEmpty(updateUrl)) {
            onFinish();
            return;
        }
        File dir = new File(activity.getFilesDir(), "download");
        // Creates the download directory if it is absent before anything is written into it.
        dir.mkdirs();
        // updateFlag 1 passes true as the last argument, and any other non-zero flag passes false.
        DownloadManager.download(updateUrl, dir, new UpdateApkCheckCallback(this, dir.getAbsolutePath(), updateFlag, updateFlag == 1));
    }

    public void onFinish() {
        AppUtils.runOnUiThread(new UpdateFinishRunnable(this));
    }
}
