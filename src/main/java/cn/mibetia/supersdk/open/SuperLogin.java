/*
 * Holds a logged-in account's identity, session token and signature, with tourist, real-name and
 * birthday flags. RensaVexChannel.login fills openid, username, token, tourist, authenticated and
 * birthday from the channel user. It then passes the object to SuperCore.unionLogin. The game
 * receives the object that unionLogin's callback supplies.
 */
package cn.mibetia.supersdk.open;

/**
 * 登录信息
 */
public class SuperLogin {

    /**
     * RensaVexChannel.login does not set this, so it is still null when the object goes to
     * unionLogin.
     */
    private String userId;
    private String openid;
    private String username;
    private String token;
    private String sign;
    /**
     * Stays at 0 until set; RensaVexChannel.login leaves it unset, and the same holds for sign and
     * extend.
     */
    private long timestamp;
    private boolean tourist;
    /**
     * Copied from the channel user's isAuth flag.
     */
    private boolean authenticated;
    private String birthday;
    private String extend;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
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

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    @Override
    public String toString() {
        // Strings are quoted, while long and boolean fields print bare, so a fresh object shows
        // timestamp=0 and tourist=false.
        return "SuperLogin{" +
                "userId='" + userId + '\'' +
                ", openid='" + openid + '\'' +
                ", username='" + username + '\'' +
                ", token='" + token + '\'' +
                ", sign='" + sign + '\'' +
                ", timestamp=" + timestamp +
                ", tourist=" + tourist +
                ", authenticated=" + authenticated +
                ", birthday='" + birthday + '\'' +
                ", extend='" + extend + '\'' +
                '}';
    }
}
