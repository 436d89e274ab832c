package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperLogoutListener;

/**
 * Wraps the request for the game to show its own exit dialog as a Runnable; running it only calls
 * listener.onGamePopExitDialog.
 */
class SuperLogoutPopExitDialogRunnable
  implements Runnable
{
  final SuperCore superCore;
  final SuperLogoutListener listener;
  
  SuperLogoutPopExitDialogRunnable(SuperCore superCore, SuperLogoutListener listener)
  {
    this.superCore = superCore;
    this.listener = listener;
  }
  
  @Override
  public void run()
  {
    this.listener.onGamePopExitDialog();
  }
}
