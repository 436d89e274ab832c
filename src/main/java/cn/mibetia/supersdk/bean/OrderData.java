/*
 * Holds an order number, a float amount and a pay URL as one mutable result object without checks.
 */
package cn.mibetia.supersdk.bean;

/**
 * 下单结果
 */
public class OrderData {

    private String orderNum;
    /**
     * Stored as a float, so an amount of 6 prints as amount=6.0 in toString.
     */
    private float amount;
    private String payUrl;

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    @Override
    public String toString() {
        return "OrderData{" +
                "orderNum='" + orderNum + '\'' +
                ", amount=" + amount +
                ", payUrl='" + payUrl + '\'' +
                '}';
    }
}
