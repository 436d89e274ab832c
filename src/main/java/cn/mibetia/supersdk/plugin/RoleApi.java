/*
 * Extends SdkApi with role binding, bind validity checks and bind queries. It also covers
 * deprecated reward video loading and display, permission checks and requests, and device
 * identifiers such as the SDK UUID and OAID. Each asynchronous operation reports through the
 * listener or callback passed to it instead of a return value. Some methods need an Activity and
 * others only a Context.
 */
package cn.mibetia.supersdk.plugin;

import android.app.Activity;
import android.content.Context;

import cn.mibetia.supersdk.open.SuperCheckBindValidListener;
import cn.mibetia.supersdk.open.SuperQueryRoleBindDataListener;
import cn.mibetia.supersdk.open.SuperRewardVideoListener;
import cn.mibetia.supersdk.open.SuperRoleBindInfo;
import cn.mibetia.supersdk.open.SuperRoleBindListener;
import cn.mibetia.supersdk.util.permission.IMultiplePermissionsRequestCallback;
import cn.mibetia.supersdk.util.permission.IPermissionRequestCallback;
import cn.mibetia.supersdk.util.permission.PermissionOps;

import java.util.List;

public interface RoleApi extends SdkApi {

    /**
     * bindRole, checkBindValid and queryRoleIsBind all take the same SuperRoleBindInfo, each with
     * its own listener type for the outcome.
     */
    void bindRole(Activity activity, SuperRoleBindInfo bindInfo, SuperRoleBindListener listener);

    void checkBindValid(Activity activity, SuperRoleBindInfo bindInfo, SuperCheckBindValidListener listener);

    int getTpUid();

    String getAppId(Context context);

    void queryRoleIsBind(Context context,  SuperRoleBindInfo bindInfo, SuperQueryRoleBindDataListener listener);

    /**
     * Deprecated together with showRewardVideo and isRewardVideoLoaded; all three take the same
     * androidId argument. Only loading also takes a muted flag.
     */
    @Deprecated
    void loadRewardVideo(Activity activity, String androidId, boolean muted, final SuperRewardVideoListener listener);

    @Deprecated
    void showRewardVideo(Activity activity, String androidId, SuperRewardVideoListener listener);

    @Deprecated
    boolean isRewardVideoLoaded(Context context, String androidId);

    int getSDKVersion();


    /**
     * Returns the answer synchronously for a single permission name, unlike the two request
     * methods below, which report through callbacks.
     */
    boolean isPermissionGranted(Context context, String permission);

    /**
     * The single form takes one PermissionOps with IPermissionRequestCallback; the list form uses
     * IMultiplePermissionsRequestCallback for the combined outcome.
     */
    void requestPermission(Activity activity, PermissionOps permission, IPermissionRequestCallback callback);

    void requestPermissions(Activity activity, List<PermissionOps> permissions, IMultiplePermissionsRequestCallback callback);

    String getSdkUUID();

    String getOAID(Context context);


}
