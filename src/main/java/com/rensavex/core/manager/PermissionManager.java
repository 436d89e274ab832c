/*
 * Builds lists of PermissionOps, hands them to PermissionHelper, and delivers the outcome to the
 * caller on the UI thread. requestStartupPermissions chooses between the storage and phone-state
 * permissions using SDKConfigs flags. requestPermission and requestPermissionWithTips ask only for
 * external storage, attach localized texts, and reduce the result to a Boolean.
 */
package com.rensavex.core.manager;

import android.Manifest;
import android.content.Context;

import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.util.ResourceUtils;
import com.rensavex.core.util.permission.PermissionHelper;
import com.rensavex.core.util.permission.PermissionListCallback;
import com.rensavex.core.util.permission.PermissionOps;
import com.rensavex.core.util.permission.PermissionResult;
import com.rensavex.open.SimpleCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于请求各种权限
 *
 */
public class PermissionManager {
	
	/**
	 * 根据不同的配置，申请不同的启动权限
	 * 
	 * @param ctx
	 * @param callback
	 */
	public static void requestStartupPermissions(final Context ctx, final SimpleCallback<List<PermissionResult>> callback) {
		// Both flags come from SDKConfigs.loadInstance(). When neither is on, no request is made,
		// and the callback receives null directly on the calling thread rather than an empty list.
		final boolean shouldRequestRw = SDKConfigs.loadInstance().isShowRwPermission();
		final boolean shouldRequestReadPhone = SDKConfigs.loadInstance().isShowReadPhoneStatePermission();
		
		if (!shouldRequestRw && !shouldRequestReadPhone) {
			if (callback != null) {
				callback.callback(null);
			}
			return;
		}
		
		List<PermissionOps> permissionList = new ArrayList<PermissionOps>();
		if (shouldRequestRw) {
			// Startup entries pass null texts and false for both trailing flags, unlike the
			// storage entry built in requestPermissionWithTips.
			permissionList.add(new PermissionOps("android.permission.WRITE_EXTERNAL_STORAGE", null, null, null, false, false));
		}
		if (shouldRequestReadPhone) {
			permissionList.add(new PermissionOps("android.permission.READ_PHONE_STATE", null, null, null, false, false));
		}
		
		PermissionHelper.getInstance().requestPermissions(ctx, permissionList, new PermissionListCallback() {
			@Override
			public void onListResult(List<PermissionResult> resultList) {
				// The raw result list is passed on as it is, so callers must inspect each entry
				// themselves.
				notifyCallback(callback, resultList);
			}
		});
	}
	
	/**
	 * 申请外部存储权限
	 *
	 * @param activity
	 * @param showRational
	 *            当出现拒绝申请的时候，是否提示
	 * @param showFinalMsg
	 *            当获取不到权限的时候，是否提示最后的消息
	 * @param callback
	 *            {@link Boolean#FALSE} 表示获取权限失败，{@link Boolean#TRUE} 表示获取权限成功
	 */
	public static void requestPermission(Context activity, boolean showRational, boolean showFinalMsg, SimpleCallback<Boolean> callback) {
		// Delegates with showTipsBefore set to false, so no pre-request tip text is attached.
		requestPermissionWithTips(activity, showRational, showFinalMsg, false, callback);
	}
	
	/**
	 * 申请外部存储权限, 带有权限操作解释(不一定使用)
	 *
	 * @param activity
	 * @param showRational
	 *            当出现拒绝申请的时候，是否提示
	 * @param showFinalMsg
	 *            当获取不到权限的时候，是否提示最后的消息
	 * @param showTipsBefore
	 *            申请权限前，展示提示信息
	 * @param callback
	 *            {@link Boolean#FALSE} 表示获取权限失败，{@link Boolean#TRUE} 表示获取权限成功
	 */
	public static void requestPermissionWithTips(Context activity, boolean showRational, boolean showFinalMsg, boolean showTipsBefore,
		final SimpleCallback<Boolean> callback) {
		List<PermissionOps> ops = new ArrayList<PermissionOps>();
		// The pre-request tip is attached only when showTipsBefore is true. The rationale and
		// missing texts are always loaded and passed together with showRational and showFinalMsg.
		PermissionOps op = new PermissionOps(Manifest.permission.WRITE_EXTERNAL_STORAGE,
			showTipsBefore ? ResourceUtils.getString(activity, "my_permission_tips_before_external_storage") : null,
			ResourceUtils.getString(activity, "my_permission_tips_rational_external_storage"),
			ResourceUtils.getString(activity, "my_permission_tips_missing_external_storage"), showRational, showFinalMsg);
		ops.add(op);
		PermissionHelper.getInstance().requestPermissions(activity, ops, new PermissionListCallback() {
			@Override
			public void onListResult(List<PermissionResult> resultList) {
				// Only the first entry is checked, since exactly one permission is requested. A
				// null or empty list counts as denied.
				if (resultList == null || resultList.isEmpty() || !resultList.get(0).isGranted()) {
					// 获取权限失败
					notifyCallback(callback, false);
				} else {
					notifyCallback(callback, true);
				}
			}
		});
	}
	
	/**
	 * 在主线程中回调
	 *
	 * @param callback
	 * @param data
	 * @param <T>
	 */
	private static <T> void notifyCallback(final SimpleCallback<T> callback, final T data) {
		// A null callback is ignored. Otherwise the data is delivered through
		// AppHelper.runOnUiThread.
		if(callback != null) {
			AppHelper.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					callback.callback(data);
				}
			});
		}
	}
	
}
