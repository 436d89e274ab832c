package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SimpleCallback;
import cn.mibetia.supersdk.util.permission.IMultiplePermissionsRequestCallback;
import cn.mibetia.supersdk.util.permission.PermissionResult;


import java.util.List;

/**
 * Hands the full per-permission result list to SuperPermissionHelper unchanged, unlike
 * RequestPermissionsCallback, which folds it into one boolean.
 */
final class CheckPermissionsCallback implements IMultiplePermissionsRequestCallback {
    final SimpleCallback callback;

    CheckPermissionsCallback(SimpleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinished(List<PermissionResult> results) {
        SuperPermissionHelper.forwardResult(callback, results);
    }
}
