package com.rensavex.core.util.permission;

import java.util.List;

/**
 * 权限申请结果回调，顺序与申请列表一致
 */
public interface PermissionListCallback {
    /**
     * Results cover every requested permission, not only those that were asked for.
     */
    void onListResult(List<PermissionResult> results);
}
