package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperCheckBindValidListener;

/**
 * Runs the listener's cancle() as a Runnable, so it can be posted to a thread.
 */
class CheckBindValidCancelRunnable
  implements Runnable
{
  final SuperCore superCore;
  final SuperCheckBindValidListener listener;
  
  CheckBindValidCancelRunnable(SuperCore superCore, SuperCheckBindValidListener listener)
  {
    this.superCore = superCore;
    this.listener = listener;
  }
  
  @Override
  public void run()
  {
    this.listener.cancle();
  }
}
