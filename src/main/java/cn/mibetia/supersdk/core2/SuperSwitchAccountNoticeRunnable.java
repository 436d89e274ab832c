package cn.mibetia.supersdk.core2;

class SuperSwitchAccountNoticeRunnable
  implements Runnable
{
  final SuperCore superCore;
  
  SuperSwitchAccountNoticeRunnable(SuperCore paramSuperCore)
  {
    this.superCore = paramSuperCore;
  }
  
  @Override
  public void run()
  {
    this.superCore.loginListener.onNoticeGameToSwitchAccount();
  }
}
