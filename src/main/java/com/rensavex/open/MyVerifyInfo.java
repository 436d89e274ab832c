/*
 * Immutable real-name verification result holding openId, a birthday string and an auth flag. The
 * values are set once in the constructor and read through getters.
 */
package com.rensavex.open;

/**
 * 实名认证信息
 */
public class MyVerifyInfo {
    private final String openId;
    private final String birthday;
    private final boolean auth;

    public MyVerifyInfo(String openId, String birthday, boolean auth) {
        this.openId = openId;
        this.birthday = birthday;
        this.auth = auth;
    }

    public String getOpenId() {
        return openId;
    }

    public String getBirthday() {
        return birthday;
    }

    public boolean isAuth() {
        return auth;
    }
}
