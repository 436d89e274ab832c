/*
 * Immutable holder of a logged-in user's data for a game. It is filled once through the
 * constructor and read through getters, and because nothing is validated, nulls pass through
 * unchanged.
 */
package com.rensavex.open;

/**
 * 登录成功后交给游戏的用户信息
 */
public class MyUserInfo {
    private final String openId;
    private final String username;
    private final String token;
    private final int accountState;
    private final boolean auth;
    private final String birthday;
    private final boolean tourist;

    /**
     * Order matters: openId, username and token are all Strings, and auth and tourist are both
     * booleans, so swapped arguments still compile.
     */
    public MyUserInfo(String openId, String username, String token, int accountState, boolean auth,
                      String birthday, boolean tourist) {
        this.openId = openId;
        this.username = username;
        this.token = token;
        this.accountState = accountState;
        this.auth = auth;
        this.birthday = birthday;
        this.tourist = tourist;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public int getAccountState() {
        return accountState;
    }

    public boolean isAuth() {
        return auth;
    }

    public String getBirthday() {
        return birthday;
    }

    public boolean isTourist() {
        return tourist;
    }
}
