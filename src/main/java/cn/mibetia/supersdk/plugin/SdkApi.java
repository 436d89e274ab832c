/*
 * Declares the core contract a plugin implements. It covers share content setters and the
 * lifecycle and activity events named after the Android Activity callbacks. The main flow is init,
 * login, pay, logout and exit, each taking the Activity and usually a listener for its outcome.
 * Further methods handle the platform view, account switching, game data collection and reward
 * checks. A set of untyped commonApi hooks rounds it out.
 */
package cn.mibetia.supersdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import cn.mibetia.supersdk.open.Callback;
import cn.mibetia.supersdk.open.CollectInfo;
import cn.mibetia.supersdk.open.InitInfo;
import cn.mibetia.supersdk.open.PayInfo;
import cn.mibetia.supersdk.open.SimpleCallback;
import cn.mibetia.supersdk.open.SuperInitListener;
import cn.mibetia.supersdk.open.SuperLoginListener;
import cn.mibetia.supersdk.open.SuperLogoutListener;
import cn.mibetia.supersdk.open.SuperNearbyUserListener;
import cn.mibetia.supersdk.open.SuperPayListener;
import cn.mibetia.supersdk.open.SuperRewardListener;
import cn.mibetia.supersdk.open.SuperShareListener;

/**
 * Core sdk APIs
 */
public interface SdkApi {

    /**
     * The QQ share picture is given as a String, while setSharePic takes a Bitmap.
     */
    void setQQSharePic(String sharePic);

    void setSharePic(Bitmap sharePic);

    void setShareContent(String shareContent);

    /* life cycle */
    void onCreate(Context context);

    void onStart(Context context);

    void onResume(Context context);

    void onPause(Context context);

    void onStop(Context context);

    void onRestart(Context context);

    void onDestroy(Context context);

    /* activity life cycle */
    void onNewIntent(Context context, Intent intent);

    void onWindowFocusChanged(boolean isHasFocus);

    /**
     * Takes the same values as Activity.onActivityResult but no Activity, so the implementation
     * must already hold any context it needs.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /* core apis */
    void init(Activity activity, InitInfo sdkInitInfo, SuperInitListener superInitListener);

    /**
     * login, pay and logout each report their outcome through the listener passed in.
     */
    void login(Activity activity, SuperLoginListener superLoginListener);

    void pay(Activity activity, PayInfo payInfo, SuperPayListener superPayListener);

    void logout(Activity activity, SuperLogoutListener superLogoutListener);

    void exit(Activity activity);

    /* misc apis */
    boolean isHasPlatform();

    boolean isHasSwitchAccount();

    void enterPlatform(Activity activity);

    void switchAccount(Activity activity);

    void collectData(Activity activity, CollectInfo collectInfo);

    /**
     * Deprecated with the same Activity and CollectInfo parameters as collectData.
     */
    @Deprecated
    void updateRoleData(Activity activity, CollectInfo collectInfo);

    @Deprecated
    void entryThirdNearbyUser(Context context, SuperNearbyUserListener listener);

    @Deprecated
    boolean isHasThirdNearbyUser();

    /**
     * Matches Activity.onRequestPermissionsResult: permissions[i] pairs with grantResults[i], and
     * both arrays may be empty if the request was interrupted.
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    @Deprecated
    void unregisterShareShake(Context context);

    @Deprecated
    boolean isHasShareBoard();

    @Deprecated
    void enterShareBoardView(Context context, int screenWidth, String shareInfo, SuperShareListener superShareListener);

    @Deprecated
    void registerShareShake(Context context, int screenWidth, String shareInfo, SuperShareListener superShareListener);

    /* misc apis */
    void checkBindReward(Activity activity, String roleId, String roleName, SuperRewardListener listener);

    /**
     * Takes the same role id and name as checkBindReward and reports through a SuperRewardListener
     * as well.
     */
    void checkAuthReward(Activity activity, String roleId, String roleName, SuperRewardListener listener);

    boolean enableReward(Context context);

    /**
     * The commonApi methods take untyped varargs, so the count, order and types of the arguments
     * are fixed only by each implementation and its callers; the compiler checks none of them.
     */
    void commonApi1(Object... objects);

    void commonApi2(Object... objects);

    /**
     * commonApi3 and commonApi5 return a plain Object that callers must cast to whatever the
     * implementation produces.
     */
    Object commonApi3(Context context, Object... objects);

    Object commonApi5(Context context, Object... objects);

    /**
     * commonApi4 and commonApi6 report through a callback instead, using SimpleCallback and
     * Callback respectively.
     */
    void commonApi4(Context context, SimpleCallback callback, Object... objects);

    void commonApi6(Context context, Callback callback, Object... objects);

}
