package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperLogin;

/**
 * Delivers a completed account switch to superCore.loginListener. The login object is fixed at
 * construction.
 */
class SuperSwitchAccountSuccessRunnable
  implements Runnable
{
  final SuperCore superCore;
  final SuperLogin login;
  
  SuperSwitchAccountSuccessRunnable(SuperCore superCore, SuperLogin login)
  {
    this.superCore = superCore;
    this.login = login;
  }
  
  @Override
  public void run()
  {
    this.superCore.loginListener.onSwitchAccountSuccess(this.login);
  }
}
