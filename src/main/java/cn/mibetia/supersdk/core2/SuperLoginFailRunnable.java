package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperLoginListener;

class SuperLoginFailRunnable
  implements Runnable
{
  final SuperCore superCore;
  final SuperLoginListener listener;
  final String message;
  
  SuperLoginFailRunnable(SuperCore superCore, SuperLoginListener listener, String message)
  {
    this.superCore = superCore;
    this.listener = listener;
    this.message = message;
  }
  
  @Override
  public void run()
  {
    // Uses the listener captured at construction, not SuperCore's current loginListener.
    this.listener.onLoginFail(this.message);
  }
}
