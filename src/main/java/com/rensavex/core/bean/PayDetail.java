/*
 * Holds the list of Voucher entries for a payment, which stays null until setVouchers is called.
 */
package com.rensavex.core.bean;

import java.util.List;

/**
 * 本次支付可用的代金券
 */
public class PayDetail {
    private List<Voucher> vouchers;

    public List<Voucher> getVouchers() {
        return vouchers;
    }

    public void setVouchers(List<Voucher> vouchers) {
        this.vouchers = vouchers;
    }
}
