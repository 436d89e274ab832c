package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperLogin;

/**
 * Delivers a successful union login to the listener held by the login callback.
 */
class UnionLoginSuccessRunnable
  implements Runnable
{
  final LoginCallback loginCallback;
  final SuperLogin login;
  
  UnionLoginSuccessRunnable(LoginCallback loginCallback, SuperLogin login)
  {
    this.loginCallback = loginCallback;
    this.login = login;
  }
  
  @Override
  public void run()
  {
    this.loginCallback.listener.onSuccess(this.login);
  }
}
