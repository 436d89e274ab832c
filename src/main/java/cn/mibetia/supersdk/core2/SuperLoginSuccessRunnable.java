package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperLogin;

class SuperLoginSuccessRunnable
  implements Runnable
{
  final SuperCore superCore;
  final SuperLogin login;
  
  SuperLoginSuccessRunnable(SuperCore paramSuperCore, SuperLogin paramSuperLogin)
  {
    this.superCore = paramSuperCore;
    this.login = paramSuperLogin;
  }
  
  @Override
  public void run()
  {
    this.superCore.loginListener.onLoginSuccess(this.login);
  }
}
