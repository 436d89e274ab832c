package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SimpleCallback;
import cn.mibetia.supersdk.util.permission.IMultiplePermissionsRequestCallback;
import cn.mibetia.supersdk.util.permission.PermissionResult;


import java.util.List;

final class RequestPermissionsCallback implements IMultiplePermissionsRequestCallback {
    final SimpleCallback callback;

    RequestPermissionsCallback(SimpleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinished(List<PermissionResult> results) {
        // All results are ANDed together: one denial makes it false, and an empty list yields
        // true.
        boolean granted = true;
        for (PermissionResult result : results) {
            granted &= result.isGranted();
        }
        SuperPermissionHelper.forwardResult(callback, granted);
    }
}
