package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperLogin;

class UnionLoginSuccessRunnable
  implements Runnable
{
  final LoginCallback loginCallback;
  final SuperLogin login;
  
  UnionLoginSuccessRunnable(LoginCallback paramLoginCallback, SuperLogin paramSuperLogin)
  {
    this.loginCallback = paramLoginCallback;
    this.login = paramSuperLogin;
  }
  
  @Override
  public void run()
  {
    this.loginCallback.listener.onSuccess(this.login);
  }
}
