package cn.mibetia.supersdk.core2;

import android.app.Activity;

import cn.mibetia.supersdk.open.SuperLoginListener;

/**
 * Defers loginViaChannel so it can be posted to another thread.
 */
class ChannelLoginRunnable
  implements Runnable
{
  final SuperCore superCore;
  final Activity activity;
  final SuperLoginListener listener;
  
  ChannelLoginRunnable(SuperCore superCore, Activity activity, SuperLoginListener listener)
  {
    this.superCore = superCore;
    this.activity = activity;
    this.listener = listener;
  }
  
  @Override
  public void run()
  {
    SuperCore.loginViaChannel(this.superCore, this.activity, this.listener);
  }
}
