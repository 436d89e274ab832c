package cn.mibetia.supersdk.core2;

import android.content.Context;

import cn.mibetia.supersdk.open.SimpleCallback;
import cn.mibetia.supersdk.util.permission.PermissionResult;

import com.bangcle.andJni.JniLib1589366039;

import java.util.List;

/**
 * 运行时动态权限申请流程
 */
public class PermissionHelper2 {

	static void access$500(SimpleCallback callback, Object result) {
		dispatchResult(callback, result);
	}

	public static void requestPermissions(Context context, boolean sharedStoragePermission, boolean cameraPermission, SimpleCallback<Boolean> callback) {
		JniLib1589366039.cV(new Object[]{context, sharedStoragePermission, cameraPermission, callback, 991});
	}

	public static void requestPermissions(Context context, boolean perm1, boolean perm2, boolean perm3, boolean perm4, SimpleCallback<Boolean> callback) {
		JniLib1589366039.cV(new Object[]{context, perm1, perm2, perm3, perm4, callback, 992});
	}

	private static <T> void dispatchResult(SimpleCallback<T> callback, T result) {
		JniLib1589366039.cV(new Object[]{callback, result, 993});
	}

	static void checkPermissions(Context context, SimpleCallback<List<PermissionResult>> callback) {
		JniLib1589366039.cV(new Object[]{context, callback, 994});
	}
}
