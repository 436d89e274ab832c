/*
 * Requests download information for a popup app, then checks the download directory for a local
 * copy of the file at the returned URL. Only after that check does it report success. The
 * PopupData handed to the callback carries the local file, its size and whether it was already
 * downloaded. Callers therefore get one object that describes both the remote entry and the local
 * state.
 */
package com.rensavex.core.api2;

import android.content.Context;

import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.parser.AppDownloadInfoParser;
import com.rensavex.core.parser.BaseParser;
import com.rensavex.core.parser.ParserCallback;
import com.rensavex.core.bean.PopupData;
import com.rensavex.core.data.Constants;
import com.rensavex.core.util.SdkLogger;
import com.rensavex.core.util.download.DownloadManager;

import java.io.File;

/**
 * 功能: 应用下载信息请求类
 */

public class AppDownloadApi extends BaseApi<PopupData> {
    private static final String TAG = SdkLogger.makeTag("AppDownloadApi");

    public AppDownloadApi(Context context, int apiCode, ResultCallback<PopupData> callback) {
        super(context, apiCode, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected BaseParser<PopupData> createParser() {
        return new AppDownloadInfoParser(context, apiCode, new ParserCallback<PopupData>() {

            @Override
            public void onSuccess(PopupData data) {
                // Success is delivered only from inside the queryLocalFile callback, so the result
                // callback fires after that lookup finishes, on whatever thread DownloadManager
                // calls back on.
                DownloadManager.queryLocalFile(data.getUrl(), new File(Constants.DirPaths.DOWN_PATH), new DownloadManager.DownloadCallback() {
                    @Override
                    public void onResult(boolean download, File file, long size) {
                        data.setSize(size);
                        data.setFile(file);
                        data.setDownloaded(download);
                        // Qualified with AppDownloadApi.this because the anonymous class has its
                        // own onSuccess; an unqualified call would recurse into it.
                        AppDownloadApi.this.onSuccess(data);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                // Parser errors go straight to the base error path with their own code and
                // message; no local lookup is done.
                dispatchError(code, msg);
            }
        });
    }
}
