/*
 * Generic one-method callback that receives a single value of type T.
 */
package com.rensavex.open;

/**
 * 通用回调
 */
public interface SimpleCallback<T> {
    void callback(T data);
}
