package cn.mibetia.supersdk.core2;

import android.app.Activity;

import cn.mibetia.supersdk.open.SuperLoginListener;

class ChannelLoginRunnable
  implements Runnable
{
  final SuperCore superCore;
  final Activity activity;
  final SuperLoginListener listener;
  
  ChannelLoginRunnable(SuperCore paramSuperCore, Activity paramActivity, SuperLoginListener paramSuperLoginListener)
  {
    this.superCore = paramSuperCore;
    this.activity = paramActivity;
    this.listener = paramSuperLoginListener;
  }
  
  @Override
  public void run()
  {
    SuperCore.loginViaChannel(this.superCore, this.activity, this.listener);
  }
}
