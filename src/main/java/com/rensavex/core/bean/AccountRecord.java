/*
 * Stores one guest account under a single preferences key. load and save go through PrefsStore,
 * exists compares a username with the stored one, and createTourist makes a random credential pair
 * without storing it.
 */
package com.rensavex.core.bean;

import android.content.Context;
import android.text.TextUtils;

import com.rensavex.core.helper.PrefsStore;
import com.rensavex.core.util.StringUtils;

import java.io.Serializable;

/**
 * 本地保存的游客账号（自动登录与游客模式使用）
 */
public class AccountRecord implements Serializable {

    /**
     * The fixed id keeps serialized records compatible across class changes as long as it stays 1.
     */
    private static final long serialVersionUID = 1L;
    private static final String KEY = "account_record";

    private String username;
    private String password;
    private boolean auth;
    private boolean verified;

    public AccountRecord(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public static AccountRecord load(Context context) {
        Object record = PrefsStore.getInstance(context).getObject(KEY);
        // Returns null both when nothing is stored and when the stored object is of another type.
        return record instanceof AccountRecord ? (AccountRecord) record : null;
    }

    public static void save(Context context, AccountRecord record) {
        PrefsStore.getInstance(context).putObject(KEY, record);
    }

    public static boolean exists(Context context, String username) {
        AccountRecord record = load(context);
        // Returns false for a null or empty username even when a record exists.
        return record != null && !TextUtils.isEmpty(username) && username.equals(record.username);
    }

    /**
     * 新建一个随机的游客账号（登录成功后才保存）
     */
    public static AccountRecord createTourist(Context context) {
        // The username is randomChar() followed by ten random digits, and the password is eight
        // random digits.
        return new AccountRecord(StringUtils.randomChar() + StringUtils.randomDigits(10),
                StringUtils.randomDigits(8));
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }
}
