/*
 * Builds lists of runtime permission requests and passes them to SuperCore when the context is an
 * Activity; for any other context the callback gets an empty result list at once. Callers choose
 * permissions with boolean flags, and results come back through callback wrappers from this
 * package, while dispatchResult posts the final value to the main thread and drops it when the
 * callback is null. checkPermissions asks for storage and phone state only when the permission
 * guard switch in SDKConfigs is on, and otherwise reports null.
 */
package cn.mibetia.supersdk.core2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import cn.mibetia.supersdk.open.SimpleCallback;
import cn.mibetia.supersdk.util.permission.IMultiplePermissionsRequestCallback;
import cn.mibetia.supersdk.util.permission.PermissionOps;
import cn.mibetia.supersdk.util.permission.PermissionResult;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 运行时动态权限申请流程
 */
public class SuperPermissionHelper {

	static void forwardResult(SimpleCallback callback, Object result) {
		dispatchResult(callback, result);
	}

	/**
	 * A non-Activity context cannot show a prompt, so the callback completes synchronously with an
	 * empty list.
	 */
	private static void request(Context context, List<PermissionOps> ops, IMultiplePermissionsRequestCallback callback) {
		if (context instanceof Activity) {
			SuperCore.getInstance().requestPermissions((Activity) context, ops, callback);
		} else {
			callback.onFinished(Collections.<PermissionResult>emptyList());
		}
	}

	/**
	 * Requests follow the order of the flags, storage first and then camera; with both flags false
	 * an empty list is still passed on.
	 */
	public static void requestPermissions(Context context, boolean sharedStoragePermission, boolean cameraPermission, SimpleCallback<Boolean> callback) {
		List<PermissionOps> ops = new ArrayList<PermissionOps>();
		if (sharedStoragePermission) {
			ops.add(new PermissionOps(Manifest.permission.WRITE_EXTERNAL_STORAGE, null, null, null, false, false));
		}
		if (cameraPermission) {
			ops.add(new PermissionOps(Manifest.permission.CAMERA, null, null, null, false, false));
		}
		request(context, ops, new RequestPermissionsCallback(callback));
	}

	/**
	 * Same as the two-flag form with phone state and audio recording added; e.g. perm1 and perm4
	 * true request only storage and RECORD_AUDIO.
	 */
	public static void requestPermissions(Context context, boolean perm1, boolean perm2, boolean perm3, boolean perm4, SimpleCallback<Boolean> callback) {
		List<PermissionOps> ops = new ArrayList<PermissionOps>();
		if (perm1) {
			ops.add(new PermissionOps(Manifest.permission.WRITE_EXTERNAL_STORAGE, null, null, null, false, false));
		}
		if (perm2) {
			ops.add(new PermissionOps(Manifest.permission.CAMERA, null, null, null, false, false));
		}
		if (perm3) {
			ops.add(new PermissionOps(Manifest.permission.READ_PHONE_STATE, null, null, null, false, false));
		}
		if (perm4) {
			ops.add(new PermissionOps(Manifest.permission.RECORD_AUDIO, null, null, null, false, false));
		}
		request(context, ops, new RequestPermissionsCallback(callback));
	}

	private static <T> void dispatchResult(SimpleCallback<T> callback, T result) {
		if (callback != null) {
			AppUtils.runOnUiThread(new PermissionResultDispatchRunnable(callback, result));
		}
	}

	static void checkPermissions(Context context, SimpleCallback<List<PermissionResult>> callback) {
		if (!SDKConfigs.getInstance(context).isPermissionGuard()) {
			// Null, not an empty list, signals that the guard is off.
			dispatchResult(callback, null);
			return;
		}
		List<PermissionOps> ops = new ArrayList<PermissionOps>();
		ops.add(new PermissionOps(Manifest.permission.WRITE_EXTERNAL_STORAGE, null, null, null, false, false));
		ops.add(new PermissionOps(Manifest.permission.READ_PHONE_STATE, null, null, null, false, false));
		request(context, ops, new CheckPermissionsCallback(callback));
	}
}
