/*
 * Callback pair for a login: one method receives the SuperLogin, the other a failure message.
 */
package cn.mibetia.supersdk.channel.open;

import cn.mibetia.supersdk.open.SuperLogin;

/**
 * 联合登录回调
 */
public interface SuperUnionLoginListener {

    void onSuccess(SuperLogin login);

    void onFail(String msg);
}
