/*
 * Reports a binding check as valid, invalid with a message, or cancelled.
 */
package cn.mibetia.supersdk.open;

/**
 * 绑定有效性检测回调
 */
public interface SuperCheckBindValidListener {

    void valid();

    void invalid(String msg);

    void cancle();
}
