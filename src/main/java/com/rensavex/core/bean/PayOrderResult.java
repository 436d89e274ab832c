/*
 * Holds a balance string, written through setEcoinBalance and read through getBalance.
 */
package com.rensavex.core.bean;

/**
 * 平台币余额
 */
public class PayOrderResult {
    private String balance;

    public String getBalance() {
        return balance;
    }

    public void setEcoinBalance(String balance) {
        this.balance = balance;
    }
}
