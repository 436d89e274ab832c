/*
 * Holds a list of PayRecord entries. It is written through setPayRecords and read through
 * getRecords.
 */
package com.rensavex.core.bean;

import java.util.List;

/**
 * 充值记录列表
 */
public class ChannelList {
    private List<PayRecord> records;

    public List<PayRecord> getRecords() {
        return records;
    }

    public void setPayRecords(List<PayRecord> records) {
        this.records = records;
    }
}
