/*
 * Holds the voucher balance as text rather than a number, together with the voucher count as an
 * int.
 */
package com.rensavex.core.bean;

/**
 * 代金券余额与数量
 */
public class VoucherBalance {
    private String voucherBalance;
    private int voucherCount;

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
}
