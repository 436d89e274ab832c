/*
 * Extends the core SdkApi contract with channel-specific queries: partner id and name, channel
 * type, SDK version code and name, floating window support, extra payment data and identity
 * verification. getThirdPartnerId has two overloads, with and without a Context. Whether a channel
 * packet id is read from a file, and that file's name, are both supplied per context.
 */
package cn.mibetia.supersdk.plugin;

import android.app.Activity;
import android.content.Context;

import cn.mibetia.supersdk.channel.open.ChannelType;
import cn.mibetia.supersdk.channel.open.VerifyResult;
import cn.mibetia.supersdk.open.PayInfo;
import cn.mibetia.supersdk.open.SimpleCallback;

public interface ChannelApi extends SdkApi {

    int getThirdPartnerId();

    boolean needEwRoleInfo();

    ChannelType getChannelType();

    boolean isSupportFloat();

    String getThirdPartnerName();

    String getChannelSdkVersionCode();

    String getChannelSdkVersionName();

    String getChannelPayExtra(Activity activity, PayInfo payInfo);

    boolean isChannelSupportIDVerify(Context context);

    /**
     * Verification reports its VerifyResult through the callback rather than a return value.
     */
    void doChannelIDVerify(Context context, SimpleCallback<VerifyResult> channelCallback);

    int getThirdPartnerId(Context context);

    String getChannelPacketIdFileName(Context context);

    boolean isReadChannelPacketIdFromFile(Context context);
}
