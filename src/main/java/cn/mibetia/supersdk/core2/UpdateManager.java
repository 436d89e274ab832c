package cn.mibetia.supersdk.core2;

import android.app.Activity;

import cn.mibetia.supersdk.open.SimpleCallback;
import cn.mibetia.supersdk.util.LogUtil;

import com.bangcle.andJni.JniLib1589366039;

public class UpdateManager {
    private static final String TAG = LogUtil.makeLogTag("UpdateManager");
    private static UpdateManager instance;
    static SimpleCallback<Void> callback;

    private UpdateManager() {
    }

    public static UpdateManager getInstance() {
        return (UpdateManager) JniLib1589366039.cL(new Object[]{1054});
    }

    public void checkUpdate(final Activity activity, final boolean checkPatch, final SimpleCallback<Void> callback) {
        JniLib1589366039.cV(new Object[]{this, activity, checkPatch, callback, 1052});
    }

    public void onFinish() {
        JniLib1589366039.cV(new Object[]{this, 1053});
    }
}
