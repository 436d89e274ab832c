package cn.mibetia.supersdk.core2;

class SuperLoginCancelRunnable
  implements Runnable
{
  final SuperCore superCore;
  
  SuperLoginCancelRunnable(SuperCore superCore)
  {
    this.superCore = superCore;
  }
  
  @Override
  public void run()
  {
    // Reads SuperCore's loginListener when this runs, not when posted.
    this.superCore.loginListener.onLoginCancel();
  }
}
