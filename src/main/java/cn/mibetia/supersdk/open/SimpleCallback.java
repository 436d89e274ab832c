/*
 * One-method callback that delivers a single result of type T.
 */
package cn.mibetia.supersdk.open;

/**
 * 单一结果回调
 */
public interface SimpleCallback<T> {

    void callback(T t);
}
