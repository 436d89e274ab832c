package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperLogoutListener;

/**
 * Wraps the game-exit notification as a Runnable so it can be posted; running it only calls
 * listener.onGameExit.
 */
class SuperLogoutGameExitRunnable
  implements Runnable
{
  final SuperCore superCore;
  final SuperLogoutListener listener;
  
  SuperLogoutGameExitRunnable(SuperCore superCore, SuperLogoutListener listener)
  {
    this.superCore = superCore;
    this.listener = listener;
  }
  
  @Override
  public void run()
  {
    this.listener.onGameExit();
  }
}
