/*
 * Holds the birthday string from a real-name verification result, unparsed.
 */
package com.rensavex.core.bean;

/**
 * 实名认证结果
 */
public class RealNameResult {
    private String birthday;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
