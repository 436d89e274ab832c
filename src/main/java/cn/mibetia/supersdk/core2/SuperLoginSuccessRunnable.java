package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperLogin;

class SuperLoginSuccessRunnable
  implements Runnable
{
  final SuperCore superCore;
  final SuperLogin login;
  
  SuperLoginSuccessRunnable(SuperCore superCore, SuperLogin login)
  {
    this.superCore = superCore;
    this.login = login;
  }
  
  @Override
  public void run()
  {
    // Notifies SuperCore's loginListener as it stands when this runs.
    this.superCore.loginListener.onLoginSuccess(this.login);
  }
}
