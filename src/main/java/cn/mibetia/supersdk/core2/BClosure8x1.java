package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperLogin;

class BClosure8x1
  implements Runnable
{
  final LoginCallback loginCallback;
  final SuperLogin login;
  
  BClosure8x1(LoginCallback paramLoginCallback, SuperLogin paramSuperLogin)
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
