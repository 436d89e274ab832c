/*
 * Callback that receives, in one call, the list of results for a batch of permissions.
 */
package cn.mibetia.supersdk.util.permission;

import java.util.List;

public interface IMultiplePermissionsRequestCallback {

    void onFinished(List<PermissionResult> results);
}
