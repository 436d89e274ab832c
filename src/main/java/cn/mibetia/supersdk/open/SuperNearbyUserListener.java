/*
 * Signals that the nearby-users view has closed.
 */
package cn.mibetia.supersdk.open;

/**
 * 附近的人回调
 */
public interface SuperNearbyUserListener {

    void onCloseView();
}
