package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperPayListener;

/**
 * Wraps the payment-failed notification as a Runnable; the message is captured at construction and
 * passed unchanged to listener.onFail.
 */
class SuperPayFailRunnable
  implements Runnable
{
  final SuperCore superCore;
  final SuperPayListener listener;
  final String message;
  
  SuperPayFailRunnable(SuperCore superCore, SuperPayListener listener, String message)
  {
    this.superCore = superCore;
    this.listener = listener;
    this.message = message;
  }
  
  @Override
  public void run()
  {
    this.listener.onFail(this.message);
  }
}
