package com.rensavex.core.bean;

import java.util.List;

/**
 * 代金券列表：可用的与已用/过期的记录
 */
public class VoucherList {
    /**
     * Either list stays null until its setter runs; nothing here supplies an empty list.
     */
    private List<Voucher> vouchers;
    private List<Voucher> records;

    public List<Voucher> getVouchers() {
        return vouchers;
    }

    public void setVouchers(List<Voucher> vouchers) {
        this.vouchers = vouchers;
    }

    public List<Voucher> getRecords() {
        return records;
    }

    public void setRecords(List<Voucher> records) {
        this.records = records;
    }
}
