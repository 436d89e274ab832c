package com.rensavex.open;

/**
 * 退出回调
 */
public interface MyExitListener {
    /**
     * 由游戏自己弹出退出框
     */
    void exitByCp();

    /**
     * SDK已确认退出
     */
    void exitBySDK();
}
