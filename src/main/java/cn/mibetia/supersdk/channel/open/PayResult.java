/*
 * Reports an order's payment state: order number, an int status, a float amount and a message. The
 * three constants give the status codes, though setStatus accepts any int.
 */
package cn.mibetia.supersdk.channel.open;

/**
 * 支付结果查询
 */
public class PayResult {

    private String orderNum;
    private int status;
    private float amount;
    private String message;

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 0 is also the default of an int field, so a new PayResult whose status was never set reads
     * as pending.
     */
    public static final int STATUS_PENDING = 0;
    public static final int STATUS_PAID = 1;
    public static final int STATUS_FAILED = 2;

    @Override
    public String toString() {
        // The status prints as its raw int, e.g. status=1 for STATUS_PAID, not as a constant name.
        return "PayResult{" +
                "orderNum='" + orderNum + '\'' +
                ", status=" + status +
                ", amount=" + amount +
                ", message='" + message + '\'' +
                '}';
    }
}
