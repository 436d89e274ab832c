package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperPayListener;

class SuperPayCancelRunnable
  implements Runnable
{
  final SuperCore superCore;
  final SuperPayListener listener;
  
  SuperPayCancelRunnable(SuperCore paramSuperCore, SuperPayListener paramSuperPayListener)
  {
    this.superCore = paramSuperCore;
    this.listener = paramSuperPayListener;
  }
  
  @Override
  public void run()
  {
    this.listener.onCancel();
  }
}
