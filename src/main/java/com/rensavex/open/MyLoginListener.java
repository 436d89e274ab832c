/*
 * Login callback: success delivers a MyUserInfo, while cancel and logout carry nothing.
 */
package com.rensavex.open;

/**
 * 登录回调
 */
public interface MyLoginListener {
    void onSuccess(MyUserInfo userInfo);

    void onCancel();

    void onLogout();
}
