/*
 * Generic result callback: onSuccess gets the value of type T, and onFail gets an int code and a
 * message.
 */
package cn.mibetia.supersdk.open;

/**
 * 成功/失败回调
 */
public interface Callback<T> {

    void onSuccess(T t);

    void onFail(int code, String msg);
}
