package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperLogoutListener;

class SuperLogoutGameExitRunnable
  implements Runnable
{
  final SuperCore superCore;
  final SuperLogoutListener listener;
  
  SuperLogoutGameExitRunnable(SuperCore paramSuperCore, SuperLogoutListener paramSuperLogoutListener)
  {
    this.superCore = paramSuperCore;
    this.listener = paramSuperLogoutListener;
  }
  
  @Override
  public void run()
  {
    this.listener.onGameExit();
  }
}
