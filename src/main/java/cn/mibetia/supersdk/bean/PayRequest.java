/*
 * Pairs an int pay type with the PayInfo to be paid; neither value is checked.
 */
package cn.mibetia.supersdk.bean;

import cn.mibetia.supersdk.open.PayInfo;

/**
 * 原生支付请求
 */
public class PayRequest {

    private int payType;
    private PayInfo payInfo;

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    /**
     * payInfo prints through PayInfo's own toString, or as payInfo=null when unset.
     */
    @Override
    public String toString() {
        return "PayRequest{" +
                "payType=" + payType +
                ", payInfo=" + payInfo +
                '}';
    }
}
