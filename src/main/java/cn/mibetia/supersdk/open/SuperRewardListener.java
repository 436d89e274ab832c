/*
 * Reports a reward claim as completed or failed; RensaVexChannel.reward adapts it.
 */
package cn.mibetia.supersdk.open;

/**
 * 奖励领取回调
 */
public interface SuperRewardListener {

    void onCompleted();

    void onFail(String msg);
}
