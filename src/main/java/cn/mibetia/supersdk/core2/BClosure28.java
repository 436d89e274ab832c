package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperLogin;

class BClosure28
  implements Runnable
{
  final SuperCore superCore;
  final SuperLogin login;
  
  BClosure28(SuperCore paramSuperCore, SuperLogin paramSuperLogin)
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
