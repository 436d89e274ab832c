package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperPayListener;

/**
 * Wraps the payment-cancelled notification as a Runnable; running it only calls listener.onCancel.
 */
class SuperPayCancelRunnable
  implements Runnable
{
  final SuperCore superCore;
  final SuperPayListener listener;
  
  SuperPayCancelRunnable(SuperCore superCore, SuperPayListener listener)
  {
    this.superCore = superCore;
    this.listener = listener;
  }
  
  @Override
  public void run()
  {
    this.listener.onCancel();
  }
}
