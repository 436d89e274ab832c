/*
 * Generic single-method callback that hands one result of type T to the caller.
 */
package com.ew.logbubble.callback;

/**
 * 结果回调
 */
public interface Callback<T> {
    void onResult(T result);
}
