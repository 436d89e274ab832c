package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperLogin;

class SuperSwitchAccountSuccessRunnable
  implements Runnable
{
  final SuperCore superCore;
  final SuperLogin login;
  
  SuperSwitchAccountSuccessRunnable(SuperCore paramSuperCore, SuperLogin paramSuperLogin)
  {
    this.superCore = paramSuperCore;
    this.login = paramSuperLogin;
  }
  
  @Override
  public void run()
  {
    this.superCore.loginListener.onSwitchAccountSuccess(this.login);
  }
}
