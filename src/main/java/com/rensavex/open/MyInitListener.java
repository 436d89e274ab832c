/*
 * A single callback method reporting successful initialization, carrying no data.
 */
package com.rensavex.open;

/**
 * 初始化回调
 */
public interface MyInitListener {
    void onSuccess();
}
