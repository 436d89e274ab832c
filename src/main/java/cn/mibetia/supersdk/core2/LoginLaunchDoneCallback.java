package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SimpleCallback;
import cn.mibetia.supersdk.open.SuperLogin;


class LoginLaunchDoneCallback
  implements SimpleCallback
{
  final SuperCore superCore;
  final SuperLogin login;
  
  LoginLaunchDoneCallback(SuperCore superCore, SuperLogin login)
  {
    this.superCore = superCore;
    this.login = login;
  }
  
  @Override
  public void callback(Object t)
  {
    handleLoginResult((Void) t);
  }
  
  /**
   * Login success reaches the game only after the launch flow completes; the Void result carries
   * nothing.
   */
  public void handleLoginResult(Void result)
  {
    SuperCore.notifyLoginSuccess(superCore, login);
  }
}
