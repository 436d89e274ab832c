/*
 * Carries the user id, open id, username and token as plain strings with no validation. toString
 * prints every field, the token included, in quotes.
 */
package cn.mibetia.supersdk.bean;

/**
 * 账号转正结果
 */
public class ConvertUserData {

    /**
     * All four start null and stay so until set; nothing here checks them against each other.
     */
    private String userId;
    private String openId;
    private String username;
    private String token;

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

    @Override
    public String toString() {
        return "ConvertUserData{" +
                "userId='" + userId + '\'' +
                ", openId='" + openId + '\'' +
                ", username='" + username + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
