/*
 * Holds the user id and account name from a phone-number registration; getToken returns the stored
 * user id.
 */
package com.rensavex.core.bean;

/**
 * 手机号注册结果：用户id与账号
 */
public class PhoneInfo {
    private long userId;
    private String username;

    public long getToken() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
