/*
 * Reward callback where only the failure method carries a message.
 */
package com.rensavex.open;

/**
 * 奖励领取回调
 */
public interface MyRewardListener {
    void onCompleted();

    void onFail(String msg);
}
