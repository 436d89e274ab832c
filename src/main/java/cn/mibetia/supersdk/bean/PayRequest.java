package cn.mibetia.supersdk.bean;

/**
 * 原生支付请求
 */
public class PayRequest {

    private int payType;
    private float amount;
    private String serverId;
    private String productName;
    private String customInfo;

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    @Override
    public String toString() {
        return "PayRequest{" +
                "payType=" + payType +
                ", amount=" + amount +
                ", serverId='" + serverId + '\'' +
                ", productName='" + productName + '\'' +
                ", customInfo='" + customInfo + '\'' +
                '}';
    }
}
