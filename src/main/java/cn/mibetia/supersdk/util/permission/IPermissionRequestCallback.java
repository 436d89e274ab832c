/*
 * Callback that receives the result of a single permission request.
 */
package cn.mibetia.supersdk.util.permission;

public interface IPermissionRequestCallback {

    void onResult(PermissionResult result);
}
