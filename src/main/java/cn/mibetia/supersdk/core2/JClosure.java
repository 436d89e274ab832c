package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SimpleCallback;
import cn.mibetia.supersdk.util.permission.IMultiplePermissionsRequestCallback;
import cn.mibetia.supersdk.util.permission.PermissionResult;

import com.bangcle.andJni.JniLib1589366039;

import java.util.List;

final class JClosure implements IMultiplePermissionsRequestCallback {
    final SimpleCallback callback;

    JClosure(SimpleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinished(List<PermissionResult> results) {
        JniLib1589366039.cV(new Object[]{this, results, 989});
    }
}
