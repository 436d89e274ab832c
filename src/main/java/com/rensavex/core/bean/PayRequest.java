/*
 * Mutable order request assembled through setters. Several setters write to fields under other
 * names, so a value set under one name is read back under another. Numeric fields default to 0 and
 * strings to null until they are set.
 */
package com.rensavex.core.bean;

/**
 * 下单请求
 */
public class PayRequest {
    private PayType payType;
    private int method;
    private int payMethodId;
    private int gameAmount;
    private int payAmount;
    private String subject;
    private String productDesc;
    private String orderNo;
    private String customInfo;
    private String voucherIds;
    private String serverId;

    public PayType getPayType() {
        return payType;
    }

    public void setPayType(PayType payType) {
        this.payType = payType;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void setPayMethodId(int payMethodId) {
        this.payMethodId = payMethodId;
    }

    /**
     * 商品价格（元）
     */
    public int getGameAmount() {
        return gameAmount;
    }

    /**
     * setPrice fills gameAmount, which is read back through getGameAmount.
     */
    public void setPrice(int price) {
        this.gameAmount = price;
    }

    /**
     * 实付金额（元）
     */
    public int getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public String getSubject() {
        return subject;
    }

    /**
     * setProductName fills subject, which is read back through getSubject.
     */
    public void setProductName(String productName) {
        this.subject = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCustomInfo() {
        return customInfo;
    }

    /**
     * setExtraData fills customInfo, which is read back through getCustomInfo.
     */
    public void setExtraData(String extraData) {
        this.customInfo = extraData;
    }

    public String getVoucherIds() {
        return voucherIds;
    }

    /**
     * setVoucherId fills voucherIds, which is read back through getVoucherIds. The string is
     * stored as given, with no splitting or joining.
     */
    public void setVoucherId(String voucherId) {
        this.voucherIds = voucherId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
}
