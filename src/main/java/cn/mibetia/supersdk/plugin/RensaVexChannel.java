/*
 * Adapts the super SDK's ChannelApi to the channel SDK reached through Entrance.getInstance().
 * Each call's arguments are translated, and each super listener is wrapped in the channel's own
 * listener type. Login takes two steps: a channel login success becomes a SuperLogin, and
 * SuperCore.unionLogin must finish it before the game hears of it. Payment, exit, reward and
 * ID-verify results are forwarded one to one. Of the lifecycle hooks, only resume, pause and
 * destroy are forwarded; the share, nearby and common APIs do nothing or return false or null.
 */
package cn.mibetia.supersdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.rensavex.core.manager.Entrance;
import com.rensavex.open.MyExitListener;
import com.rensavex.open.MyInitListener;
import com.rensavex.open.MyLoginListener;
import com.rensavex.open.MyPayListener;
import com.rensavex.open.MyRewardListener;
import com.rensavex.open.MyUserInfo;
import com.rensavex.open.MyVerifyInfo;

import cn.mibetia.supersdk.channel.open.ChannelType;
import cn.mibetia.supersdk.channel.open.SuperUnionLoginListener;
import cn.mibetia.supersdk.channel.open.VerifyResult;
import cn.mibetia.supersdk.core2.DataManager;
import cn.mibetia.supersdk.core2.PayManager;
import cn.mibetia.supersdk.core2.SuperCore;
import cn.mibetia.supersdk.open.Callback;
import cn.mibetia.supersdk.open.CollectInfo;
import cn.mibetia.supersdk.open.InitInfo;
import cn.mibetia.supersdk.open.PayInfo;
import cn.mibetia.supersdk.open.SimpleCallback;
import cn.mibetia.supersdk.open.SuperInitListener;
import cn.mibetia.supersdk.open.SuperLogin;
import cn.mibetia.supersdk.open.SuperLoginListener;
import cn.mibetia.supersdk.open.SuperLogoutListener;
import cn.mibetia.supersdk.open.SuperNearbyUserListener;
import cn.mibetia.supersdk.open.SuperPayListener;
import cn.mibetia.supersdk.open.SuperRewardListener;
import cn.mibetia.supersdk.open.SuperShareListener;

/**
 * The super SDK's channel: hands each call to the rensavex SDK (com.rensavex.core.manager.Entrance).
 */
public class RensaVexChannel implements ChannelApi {

    /**
     * Both getThirdPartnerId overloads return this fixed value whatever context is given, and init
     * sends it to the SDK.
     */
    private static final int PARTNER_ID = 1;

    /**
     * Every call fetches Entrance.getInstance() anew; this class keeps no reference to it.
     */
    private static Entrance sdk() {
        return Entrance.getInstance();
    }

    /* core apis */
    @Override
    public void init(Activity activity, InitInfo info, final SuperInitListener listener) {
        // The fcm flag comes from DataManager's init data for this activity, not from InitInfo.
        boolean fcm = DataManager.getInstance().getInitData(activity).isFcmEnabled();
        // Only onSuccess is overridden, so the only result this method ever passes on to the
        // listener is success.
        sdk().init(activity, info.getAppId(), info.getSignKey(), info.getPacketid(), info.isDebug() ? 0 : 1,
                info.getAppId(), fcm, getThirdPartnerId(activity), new MyInitListener() {
                    @Override
                    public void onSuccess() {
                        listener.onSuccess();
                    }
                });
    }

    @Override
    public void login(final Activity activity, final SuperLoginListener listener) {
        sdk().login(activity, new MyLoginListener() {
            @Override
            public void onSuccess(MyUserInfo user) {
                // The SuperLogin built here gets openid, username, token, tourist, authenticated
                // and birthday; userId, sign, timestamp and extend stay null or 0.
                SuperLogin login = new SuperLogin();
                login.setOpenid(user.getOpenId());
                login.setUsername(user.getUsername());
                login.setToken(user.getToken());
                login.setTourist(user.isTourist());
                login.setAuthenticated(user.isAuth());
                login.setBirthday(user.getBirthday());
                // The game hears of success only once unionLogin answers. It then receives the
                // login from unionLogin's callback, whose parameter shadows the local variable of
                // the same name.
                SuperCore.getInstance().unionLogin(activity, login, new SuperUnionLoginListener() {
                    @Override
                    public void onSuccess(SuperLogin login) {
                        listener.onLoginSuccess(login);
                    }

                    @Override
                    public void onFail(String msg) {
                        listener.onLoginFail(msg);
                    }
                });
            }

            @Override
            public void onCancel() {
                listener.onLoginCancel();
            }

            @Override
            public void onLogout() {
                // A logout raised inside the channel SDK tells the game to switch account; this
                // class never calls onSwitchAccountSuccess.
                listener.onNoticeGameToSwitchAccount();
            }
        });
    }

    /** The rensavex order carries the super order number (PayManager.getChannelPayInfo) as its custom info. */
    @Override
    public void pay(Activity activity, PayInfo payInfo, final SuperPayListener listener) {
        // Arguments go in this order: int price, serverId, the PayManager value, then productName.
        // roleId, productId, productNumber, customInfo, order and extend from payInfo are not
        // sent.
        sdk().pay(activity, (int) payInfo.getPrice(), payInfo.getServerId(), PayManager.getChannelPayInfo(),
                payInfo.getProductName(), new MyPayListener() {
                    @Override
                    public void onSuccess() {
                        listener.onComplete();
                    }

                    @Override
                    public void onFail() {
                        // The channel failure carries no message, so the game always receives an
                        // empty string here.
                        listener.onFail("");
                    }

                    @Override
                    public void onCancel() {
                        listener.onCancel();
                    }
                });
    }

    @Override
    public void logout(Activity activity, final SuperLogoutListener listener) {
        // The channel SDK picks the exit path: exitByCp reaches onGamePopExitDialog and exitBySDK
        // reaches onGameExit.
        sdk().exit(activity, new MyExitListener() {
            @Override
            public void exitByCp() {
                listener.onGamePopExitDialog();
            }

            @Override
            public void exitBySDK() {
                listener.onGameExit();
            }
        });
    }

    @Override
    public void exit(Activity activity) {
        // Makes the same destroy2 call as onDestroy, so an exit followed by onDestroy reaches it
        // twice.
        sdk().destroy2(activity);
    }

    /* misc apis */
    @Override
    public boolean isHasPlatform() {
        // Fixed true, matching enterPlatform, which forwards to the SDK's user center.
        return true;
    }

    @Override
    public boolean isHasSwitchAccount() {
        return true;
    }

    @Override
    public void enterPlatform(Activity activity) {
        sdk().go2UserCenter(activity);
    }

    @Override
    public void switchAccount(Activity activity) {
        sdk().switchAccount(activity);
    }

    @Override
    public void collectData(Activity activity, CollectInfo info) {
        // The SDK receives dataType, serverId, roleName, the level as text, and extend; roleId and
        // serverName are not sent.
        sdk().collectData(activity, info.getDataType(), info.getServerId(), info.getRoleName(),
                String.valueOf(info.getRoleLevel()), info.getExtend());
    }

    @Override
    public void updateRoleData(Activity activity, CollectInfo info) {
        // Role updates reuse collectData unchanged; this class makes no separate channel call for
        // them.
        collectData(activity, info);
    }

    /** The two strings go on in their order: rensavex logs its three as superAppId, roleId, serverId. */
    @Override
    public void checkBindReward(Activity activity, String roleId, String roleName, SuperRewardListener listener) {
        // The super SDK's appId from SuperCore goes ahead of the two role strings.
        sdk().checkBindReward(activity, SuperCore.getInstance().getAppId(activity), roleId, roleName, reward(listener));
    }

    @Override
    public void checkAuthReward(Activity activity, String roleId, String roleName, SuperRewardListener listener) {
        // Same shape as checkBindReward but calls the SDK's verify-reward check; both use the
        // reward adapter below.
        sdk().checkVerifyReward(activity, SuperCore.getInstance().getAppId(activity), roleId, roleName, reward(listener));
    }

    /**
     * Forwards each channel reward event to the super listener unchanged, failure message
     * included.
     */
    private static MyRewardListener reward(final SuperRewardListener listener) {
        return new MyRewardListener() {
            @Override
            public void onCompleted() {
                listener.onCompleted();
            }

            @Override
            public void onFail(String msg) {
                listener.onFail(msg);
            }
        };
    }

    @Override
    public boolean enableReward(Context context) {
        // Returns true for any context, as does isChannelSupportIDVerify.
        return true;
    }

    @Override
    public boolean isChannelSupportIDVerify(Context context) {
        return true;
    }

    @Override
    public void doChannelIDVerify(Context context, final SimpleCallback<VerifyResult> channelCallback) {
        // The SDK's SimpleCallback is named in full because the super SDK's SimpleCallback is
        // imported under the same simple name.
        sdk().verify(context, new com.rensavex.open.SimpleCallback<MyVerifyInfo>() {
            @Override
            public void callback(MyVerifyInfo info) {
                // A null channel result is passed on as null, so the game's callback must accept
                // null. Otherwise openId, birthday and the auth flag are copied across.
                VerifyResult result = null;
                if (info != null) {
                    result = new VerifyResult();
                    result.setOpenId(info.getOpenId());
                    result.setBirthday(info.getBirthday());
                    result.setVerified(info.isAuth());
                }
                channelCallback.callback(result);
            }
        });
    }

    /**
     * Returns whatever the SDK reports for this context; nothing is cached here.
     */
    public String getOAID(Context context) {
        return sdk().getOAID(context);
    }

    /* life cycle */
    @Override
    public void onResume(Context context) {
        // The channel SDK's resume and pause take an Activity, so calls with any other Context are
        // ignored, here and in onPause.
        if (context instanceof Activity) {
            sdk().onResume((Activity) context);
        }
    }

    @Override
    public void onPause(Context context) {
        if (context instanceof Activity) {
            sdk().onPause((Activity) context);
        }
    }

    @Override
    public void onDestroy(Context context) {
        // Unlike onResume and onPause, this passes any Context straight through with no Activity
        // check.
        sdk().destroy2(context);
    }

    /**
     * The remaining lifecycle hooks are empty, so the channel SDK gets no create, start, stop,
     * restart, intent, focus, result or permission events.
     */
    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onStop(Context context) {
    }

    @Override
    public void onRestart(Context context) {
    }

    @Override
    public void onNewIntent(Context context, Intent intent) {
    }

    @Override
    public void onWindowFocusChanged(boolean isHasFocus) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    /* channel description */
    @Override
    public int getThirdPartnerId() {
        return PARTNER_ID;
    }

    @Override
    public int getThirdPartnerId(Context context) {
        return PARTNER_ID;
    }

    @Override
    public String getThirdPartnerName() {
        return "rensavex";
    }

    @Override
    public ChannelType getChannelType() {
        return ChannelType.OWN;
    }

    @Override
    public boolean isSupportFloat() {
        return true;
    }

    @Override
    public boolean needEwRoleInfo() {
        return false;
    }

    @Override
    public String getChannelSdkVersionCode() {
        // Passes null as the context to the SDK's version query and turns the returned value into
        // text.
        return String.valueOf(sdk().getSdkVersion(null));
    }

    @Override
    public String getChannelSdkVersionName() {
        // Fixed text, independent of the value that getChannelSdkVersionCode reads from the SDK.
        return "V5.6.5";
    }

    @Override
    public String getChannelPayExtra(Activity activity, PayInfo payInfo) {
        // No channel-specific extra is added to any payment.
        return "";
    }

    @Override
    public String getChannelPacketIdFileName(Context context) {
        // Works together with isReadChannelPacketIdFromFile returning true; the file name itself
        // comes from the SDK.
        return sdk().getPacketIdFileName();
    }

    @Override
    public boolean isReadChannelPacketIdFromFile(Context context) {
        return true;
    }

    /* share, nearby, common apis: rensavex has none */
    @Override
    public void setQQSharePic(String sharePic) {
    }

    @Override
    public void setSharePic(Bitmap sharePic) {
    }

    @Override
    public void setShareContent(String shareContent) {
    }

    @Override
    public void entryThirdNearbyUser(Context context, SuperNearbyUserListener listener) {
    }

    @Override
    public boolean isHasThirdNearbyUser() {
        // Reports no nearby-user feature, in line with entryThirdNearbyUser doing nothing and
        // never calling its listener.
        return false;
    }

    @Override
    public void unregisterShareShake(Context context) {
    }

    @Override
    public boolean isHasShareBoard() {
        return false;
    }

    @Override
    public void enterShareBoardView(Context context, int screenWidth, String shareInfo, SuperShareListener listener) {
    }

    @Override
    public void registerShareShake(Context context, int screenWidth, String shareInfo, SuperShareListener listener) {
    }

    @Override
    public void commonApi1(Object... objects) {
    }

    @Override
    public void commonApi2(Object... objects) {
    }

    @Override
    public Object commonApi3(Context context, Object... objects) {
        // Both value-returning common APIs give null for any input, and commonApi4 and commonApi6
        // never invoke their callbacks.
        return null;
    }

    @Override
    public Object commonApi5(Context context, Object... objects) {
        return null;
    }

    @Override
    public void commonApi4(Context context, SimpleCallback callback, Object... objects) {
    }

    @Override
    public void commonApi6(Context context, Callback callback, Object... objects) {
    }
}
