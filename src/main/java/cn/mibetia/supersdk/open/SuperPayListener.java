package cn.mibetia.supersdk.open;

/**
 * 支付回调
 */
public interface SuperPayListener {

    /**
     * Payment finished, with no result data passed.
     */
    void onComplete();

    void onCancel();

    /**
     * Only failure carries a message; cancel carries none.
     */
    void onFail(String msg);
}
