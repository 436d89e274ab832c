package com.rensavex.core.bean;

/**
 * 下单结果（500001）
 */
public class PayOrder {
    private String url;
    private String method;
    private String tradeNo;
    private String signKey;
    private String params;
    private String typeId;
    private String extra;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * 平台订单号（ordernum）
     */
    public String getTradeNo() {
        return tradeNo;
    }

    /**
     * Stored as tradeNo and read back through getTradeNo.
     */
    public void setOrderNum(String orderNum) {
        this.tradeNo = orderNum;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    /**
     * 支付参数（parameter）
     */
    public String getParams() {
        return params;
    }

    /**
     * Stored as params and read back through getParams.
     */
    public void setParameter(String parameter) {
        this.params = parameter;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    /**
     * 支付完成回跳地址（callbackurl）
     */
    public String getExtra() {
        return extra;
    }

    /**
     * Stored as extra and read back through getExtra.
     */
    public void setCallbackUrl(String callbackUrl) {
        this.extra = callbackUrl;
    }
}
