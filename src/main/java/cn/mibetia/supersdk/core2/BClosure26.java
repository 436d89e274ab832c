package cn.mibetia.supersdk.core2;

class BClosure26
  implements Runnable
{
  final SuperCore superCore;
  
  BClosure26(SuperCore paramSuperCore)
  {
    this.superCore = paramSuperCore;
  }
  
  @Override
  public void run()
  {
    this.superCore.loginListener.onNoticeGameToSwitchAccount();
  }
}
