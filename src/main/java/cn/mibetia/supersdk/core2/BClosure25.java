package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperLoginListener;

class BClosure25
  implements Runnable
{
  final SuperCore superCore;
  final SuperLoginListener listener;
  final String message;
  
  BClosure25(SuperCore paramSuperCore, SuperLoginListener paramSuperLoginListener, String paramString)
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
