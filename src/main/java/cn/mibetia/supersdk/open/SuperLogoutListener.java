/*
 * Tells the game whether to exit at once or to show its own exit dialog.
 */
package cn.mibetia.supersdk.open;

/**
 * 退出回调
 */
public interface SuperLogoutListener {

    void onGameExit();

    void onGamePopExitDialog();
}
