/*
 * Holds the validation code field from a send-verification-code result.
 */
package com.rensavex.core.bean;

/**
 * 发送验证码结果
 */
public class SendCodeResult {
    private String validateCode;

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }
}
