/*
 * Holds one account's username, password, token and integer type, and converts it to and from
 * org.json objects. Every write path (the constructor and each setter) passes strings through
 * StringUtils.nullToEmpty. toJson and fromJson use the same four key constants, so the text of a
 * toJson() result can be fed back to fromJsonString. Each conversion returns null on failure
 * rather than throwing, so callers must check the result.
 */
package com.rensavex.core.bean;

import com.rensavex.core.util.JsonUtil;
import com.rensavex.core.util.StringUtils;

import org.json.JSONObject;

/**
 * 账号信息。
 */
public class AccountInfo {
    private static final String KEY_USERNAME = "username";
    /**
     * The password travels under the short key "psw", not "password"; changing any of these keys
     * changes the JSON format for both writing and reading.
     */
    private static final String KEY_PASSWORD = "psw";
    private static final String KEY_TYPE = "type";
    private static final String KEY_TOKEN = "token";

    private String username;
    private String password;
    private String token;
    private int type;

    public AccountInfo(String username, String password, String token, int type) {
        // Strings are normalised here and in every setter, so a new code path that assigns these
        // fields directly would bypass that step.
        this.username = StringUtils.nullToEmpty(username);
        this.password = StringUtils.nullToEmpty(password);
        this.token = StringUtils.nullToEmpty(token);
        this.type = type;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = StringUtils.nullToEmpty(username);
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = StringUtils.nullToEmpty(password);
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = StringUtils.nullToEmpty(token);
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * JSONObject.put declares JSONException; on any exception the trace is printed and null is
     * returned, never a partially filled object.
     */
    public JSONObject toJson() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(KEY_USERNAME, this.username);
            jsonObj.put(KEY_PASSWORD, this.password);
            jsonObj.put(KEY_TYPE, this.type);
            jsonObj.put(KEY_TOKEN, this.token);
        } catch (Exception e) {
            e.printStackTrace();
            jsonObj = null;
        }
        return jsonObj;
    }

    /**
     * Null input gives null, and any exception while reading the keys also gives null after
     * printing the trace, so a caller cannot tell a missing object from a malformed one.
     */
    public static AccountInfo fromJson(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }
        try {
            String username = JsonUtil.getString(jsonObj, KEY_USERNAME);
            String password = JsonUtil.getString(jsonObj, KEY_PASSWORD);
            String token = JsonUtil.getString(jsonObj, KEY_TOKEN);
            int type = JsonUtil.getInt(jsonObj, KEY_TYPE, 1);
            AccountInfo accountInfo = new AccountInfo(username, password, token, type);
            return accountInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Null or empty text returns null. Text that JSONObject cannot parse also returns null, but
     * without printing a trace, unlike fromJson.
     */
    public static AccountInfo fromJsonString(String jsonStr) {
        if (StringUtils.isEmpty(jsonStr)) {
            return null;
        }
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(jsonStr);
        } catch (Exception e) {
            return null;
        }
        return fromJson(jsonObj);
    }

    @Override
    public String toString() {
        return "AccountInfo{" +
                "username='" + username + '\'' +
                ", psw='" + password + '\'' +
                ", token='" + token + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
