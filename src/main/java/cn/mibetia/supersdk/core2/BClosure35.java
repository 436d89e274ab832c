package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperLogoutListener;

class BClosure35
  implements Runnable
{
  final SuperCore superCore;
  final SuperLogoutListener listener;
  
  BClosure35(SuperCore paramSuperCore, SuperLogoutListener paramSuperLogoutListener)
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
