package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperLogoutListener;

class SuperLogoutPopExitDialogRunnable
  implements Runnable
{
  final SuperCore superCore;
  final SuperLogoutListener listener;
  
  SuperLogoutPopExitDialogRunnable(SuperCore paramSuperCore, SuperLogoutListener paramSuperLogoutListener)
  {
    this.superCore = paramSuperCore;
    this.listener = paramSuperLogoutListener;
  }
  
  @Override
  public void run()
  {
    this.listener.onGamePopExitDialog();
  }
}
