/*
 * Receives login results; RensaVexChannel reports a logout raised inside the channel SDK through
 * onNoticeGameToSwitchAccount.
 */
package cn.mibetia.supersdk.open;

/**
 * 登录回调
 */
public interface SuperLoginListener {

    void onLoginSuccess(SuperLogin login);

    void onLoginFail(String msg);

    void onLoginCancel();

    void onNoticeGameToSwitchAccount();

    void onSwitchAccountSuccess(SuperLogin login);
}
