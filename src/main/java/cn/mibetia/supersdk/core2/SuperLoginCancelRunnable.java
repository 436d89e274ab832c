package cn.mibetia.supersdk.core2;

class SuperLoginCancelRunnable
  implements Runnable
{
  final SuperCore superCore;
  
  SuperLoginCancelRunnable(SuperCore paramSuperCore)
  {
    this.superCore = paramSuperCore;
  }
  
  @Override
  public void run()
  {
    this.superCore.loginListener.onLoginCancel();
  }
}
