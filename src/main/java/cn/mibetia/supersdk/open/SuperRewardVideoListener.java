/*
 * Follows a rewarded video through load, show, reward and close, or reports a failure.
 */
package cn.mibetia.supersdk.open;

/**
 * 激励视频回调
 */
public interface SuperRewardVideoListener {

    void onLoaded();

    void onShow();

    void onReward();

    void onClose();

    void onFail(String msg);
}
