/*
 * Payment outcome callback with success, failure and cancel methods that carry no data.
 */
package com.rensavex.open;

/**
 * 支付回调
 */
public interface MyPayListener {
    void onSuccess();

    void onFail();

    void onCancel();
}
