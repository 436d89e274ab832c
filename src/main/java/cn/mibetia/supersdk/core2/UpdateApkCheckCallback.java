package cn.mibetia.supersdk.core2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import cn.mibetia.supersdk.bean.InitData;
import cn.mibetia.supersdk.util.ResourceUtil;
import cn.mibetia.supersdk.util.download.DownloadInfo;
import cn.mibetia.supersdk.util.download.DownloadListener;
import cn.mibetia.supersdk.util.download.DownloadManager;
import cn.mibetia.supersdk.util.download.DownloadRequest;

import com.rensavex.core.provider.MYFileProvider;

import java.io.File;

class UpdateApkCheckCallback implements DownloadManager.ResultCallback {
    final UpdateManager updateManager;
    final String path;
    final int code;
    final boolean force;

    UpdateApkCheckCallback(UpdateManager updateManager, String path, int code, boolean force) {
        this.updateManager = updateManager;
        this.path = path;
        this.code = code;
        this.force = force;
    }

    private void install(Activity activity, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = MYFileProvider.getUri(activity, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        AppUtils.startActivity(activity, intent);
        if (!force) {
            updateManager.onFinish();
        }
    }

    @Override
    public void onResult(boolean success, File file, long remaining) {
        final Activity activity = SuperCore.getInstance().getMainActivity();
        if (remaining <= 0 || !AppUtils.isActivityValid(activity)) {
            updateManager.onFinish();
            return;
        }
        if (success) {
            install(activity, file);
            return;
        }
        final InitData initData = DataManager.getInstance().getInitData(activity);
        final String url = initData.getUpdateUrl();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setCancelable(false)
                .setMessage(initData.getUpdateTip())
                .setPositiveButton(ResourceUtil.getString(activity, "super_confirm"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        DownloadManager.getInstance().enqueue(new DownloadRequest(url, new File(path), new DownloadListener() {
                            @Override
                            public void onStart(DownloadInfo info) {
                            }

                            @Override
                            public void onError(DownloadInfo info, String message) {
                                updateManager.onFinish();
                            }

                            @Override
                            public void onFinish(DownloadInfo info) {
                                install(activity, info.getFile());
                            }

                            @Override
                            public void onFail(DownloadInfo info, String message) {
                                updateManager.onFinish();
                            }
                        }));
                    }
                });
        if (!force) {
            builder.setNegativeButton(ResourceUtil.getString(activity, "super_cancel"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    updateManager.onFinish();
                }
            });
        }
        builder.show();
    }
}
