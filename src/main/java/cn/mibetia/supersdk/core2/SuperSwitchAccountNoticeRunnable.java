package cn.mibetia.supersdk.core2;

/**
 * Tells the game it should switch accounts. Reads loginListener from superCore when run, not when
 * built.
 */
class SuperSwitchAccountNoticeRunnable
  implements Runnable
{
  final SuperCore superCore;
  
  SuperSwitchAccountNoticeRunnable(SuperCore superCore)
  {
    this.superCore = superCore;
  }
  
  @Override
  public void run()
  {
    this.superCore.loginListener.onNoticeGameToSwitchAccount();
  }
}
