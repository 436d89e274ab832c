/*
 * A serializable snapshot of a user's account and session: ids, names, session and login tokens,
 * phone binding, text balances, voucher counts, authentication and verification state, and flags
 * such as new user and tourist. Each accessor is a plain field read or write with no checks, so
 * strings may be null, and callers own consistency between related fields such as boundPhone and
 * phone. toString prints all fields.
 */
package com.rensavex.core.bean;

import java.io.Serializable;

public class UserData implements Serializable {

    /**
     * With the UID fixed at 1, older compatible streams still load, but fields missing from them
     * come back at type defaults, not at the initializers declared below.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A fresh instance has userId 0 until set; the long type carries ids beyond the int range.
     */
    private long userId;
    private String username;
    /**
     * sessionId, token and loginToken are three independent fields; setting one never updates the
     * others, so code that refreshes a session must set each one it relies on.
     */
    private String sessionId;
    private boolean boundPhone;
    private String openId;
    private String phone;
    private String nickname;
    private long timestamp;
    private boolean showBindPhone;//是否需要弹出绑定手机号的弹框
    private int msgNum;//消息数量
    private String token;//sessiontoken
    /**
     * Balances are stored as text and never parsed here, so arithmetic or comparison needs a parse
     * in the caller, which must handle null.
     */
    private String ecoinBalance;
    private boolean payPswEnabled;
    private String voucherBalance;
    private int voucherCount;
    //authentication
    private int authenticationLoginState = 1;
    /**
     * authenticationLoginState starts at 1 and authenticationPayState at 0 on construction. After
     * deserializing a stream that lacks them, both read 0, because initializers do not run then.
     */
    private int authenticationPayState = 0;
    //实名
    private boolean auth;
    private String loginToken;
    //bbsid
    private String bbsId;
    //验证方式
    private int verifyType;


    //生日
    private String birthday;
    //true 新用户
    private boolean newUser;
    //游客
    private boolean tourist;
    public long getUserId() {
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

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Most boolean getters here use the get prefix, but auth and tourist use is; toString labels
     * those two as isAuth and isTourist.
     */
    public boolean getBoundPhone() {
        return boundPhone;
    }

    public void setBoundPhone(boolean boundPhone) {
        this.boundPhone = boundPhone;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean getShowBindPhone() {
        return showBindPhone;
    }

    public void setShowBindPhone(boolean showBindPhone) {
        this.showBindPhone = showBindPhone;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEcoinBalance() {
        return ecoinBalance;
    }

    public void setEcoinBalance(String ecoinBalance) {
        this.ecoinBalance = ecoinBalance;
    }

    public boolean getPayPswEnabled() {
        return payPswEnabled;
    }

    public void setPayPswEnabled(boolean payPswEnabled) {
        this.payPswEnabled = payPswEnabled;
    }

    public String getVoucherBalance() {
        return voucherBalance;
    }

    public void setVoucherBalance(String voucherBalance) {
        this.voucherBalance = voucherBalance;
    }

    public int getVoucherCount() {
        return voucherCount;
    }

    public void setVoucherCount(int voucherCount) {
        this.voucherCount = voucherCount;
    }

    public int getAuthenticationLoginState() {
        return authenticationLoginState;
    }

    public void setAuthenticationLoginState(int authenticationLoginState) {
        this.authenticationLoginState = authenticationLoginState;
    }

    public int getAuthenticationPayState() {
        return authenticationPayState;
    }

    public void setAuthenticationPayState(int authenticationPayState) {
        this.authenticationPayState = authenticationPayState;
    }

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getBbsId() {
        return bbsId;
    }

    public void setBbsId(String bbsId) {
        this.bbsId = bbsId;
    }

    public int getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public boolean getNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public boolean isTourist() {
        return tourist;
    }

    public void setTourist(boolean tourist) {
        this.tourist = tourist;
    }

    @Override
    public String toString() {
        // Concatenates every field for logging; null strings print inside quotes, so an unset
        // phone appears as phone='null'.
        return "UserData{" +
                "userId=" + userId +
                ", username='" + username + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", boundPhone=" + boundPhone +
                ", openId='" + openId + '\'' +
                ", phone='" + phone + '\'' +
                ", nickname='" + nickname + '\'' +
                ", timestamp=" + timestamp +
                ", showBindPhone=" + showBindPhone +
                ", msgNum=" + msgNum +
                ", token='" + token + '\'' +
                ", ecoinBalance='" + ecoinBalance + '\'' +
                ", payPswEnabled=" + payPswEnabled +
                ", voucherBalance='" + voucherBalance + '\'' +
                ", voucherCount=" + voucherCount +
                ", authenticationLoginState=" + authenticationLoginState +
                ", authenticationPayState=" + authenticationPayState +
                ", isAuth=" + auth +
                ", loginToken='" + loginToken + '\'' +
                ", bbsId='" + bbsId + '\'' +
                ", verifyType=" + verifyType +
                ", birthday='" + birthday + '\'' +
                ", newUser=" + newUser +
                ", isTourist=" + tourist +
                '}';
    }
}
