package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SimpleCallback;
import cn.mibetia.supersdk.open.SuperLogin;


class LoginLaunchDoneCallback
  implements SimpleCallback
{
  final SuperCore superCore;
  final SuperLogin login;
  
  LoginLaunchDoneCallback(SuperCore paramSuperCore, SuperLogin paramSuperLogin)
  {
    this.superCore = paramSuperCore;
    this.login = paramSuperLogin;
  }
  
  @Override
  public void callback(Object paramObject)
  {
    handleLoginResult((Void) paramObject);
  }
  
  public void handleLoginResult(Void paramVoid)
  {
    SuperCore.notifyLoginSuccess(superCore, login);
  }
}
