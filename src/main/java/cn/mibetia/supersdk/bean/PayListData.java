/*
 * Wraps the list of PayType entries. Both accessors are synchronized on the instance, so lazy list
 * creation and replacement do not race.
 */
package cn.mibetia.supersdk.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式列表
 */
public class PayListData implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<PayType> payTypes;

    /**
     * Creates an empty list on the first call, so callers never get null and can add to the
     * returned live list. After setPayTypes(null), the next call makes a new empty one.
     */
    public synchronized List<PayType> getPayTypes() {
        if (payTypes == null) {
            payTypes = new ArrayList<PayType>();
        }
        return payTypes;
    }

    public synchronized void setPayTypes(List<PayType> payTypes) {
        this.payTypes = payTypes;
    }

    @Override
    public String toString() {
        return "PayListData{" +
                "payTypes=" + payTypes +
                '}';
    }
}
