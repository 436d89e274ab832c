/*
 * Stores a user's ids, username, token and sign, a long timestamp, tourist and authenticated
 * flags, and a birthday string. It implements Serializable so GlobalData, which keeps one, can be
 * serialized together with it. Values are kept exactly as set. toString prints every field for
 * logging, the token and sign included.
 */
package cn.mibetia.supersdk.bean;

import java.io.Serializable;

/**
 * 联合登录用户数据
 */
public class UserData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;
    private String openId;
    private String username;
    private String token;
    private String sign;
    /**
     * A long, so millisecond clock values fit. Only setTimestamp changes it, and a new instance
     * holds 0.
     */
    private long timestamp;
    /**
     * tourist and authenticated both start false on a new instance.
     */
    private boolean tourist;
    private boolean authenticated;
    /**
     * Kept as text; nothing here parses it or checks its format.
     */
    private String birthday;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isTourist() {
        return tourist;
    }

    public void setTourist(boolean tourist) {
        this.tourist = tourist;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    @Override
    public String toString() {
        return "UserData{" +
                "userId='" + userId + '\'' +
                ", openId='" + openId + '\'' +
                ", username='" + username + '\'' +
                ", token='" + token + '\'' +
                ", sign='" + sign + '\'' +
                ", timestamp=" + timestamp +
                ", tourist=" + tourist +
                ", authenticated=" + authenticated +
                ", birthday='" + birthday + '\'' +
                '}';
    }
}
