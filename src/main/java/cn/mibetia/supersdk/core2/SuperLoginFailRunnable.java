package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperLoginListener;

class SuperLoginFailRunnable
  implements Runnable
{
  final SuperCore superCore;
  final SuperLoginListener listener;
  final String message;
  
  SuperLoginFailRunnable(SuperCore paramSuperCore, SuperLoginListener paramSuperLoginListener, String paramString)
  {
    this.superCore = paramSuperCore;
    this.listener = paramSuperLoginListener;
    this.message = paramString;
  }
  
  @Override
  public void run()
  {
    this.listener.onLoginFail(this.message);
  }
}
