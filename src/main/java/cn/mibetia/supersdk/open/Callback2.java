/*
 * Like Callback, except that onFinished takes the value and onFail takes only a message, with no
 * code.
 */
package cn.mibetia.supersdk.open;

/**
 * 完成/失败回调
 */
public interface Callback2<T> {

    void onFinished(T t);

    void onFail(String msg);
}
