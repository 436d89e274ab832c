package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperPayListener;

class SuperPayCompleteRunnable
  implements Runnable
{
  final SuperCore superCore;
  final SuperPayListener listener;
  
  SuperPayCompleteRunnable(SuperCore paramSuperCore, SuperPayListener paramSuperPayListener)
  {
    this.superCore = paramSuperCore;
    this.listener = paramSuperPayListener;
  }
  
  @Override
  public void run()
  {
    this.listener.onComplete();
  }
}
