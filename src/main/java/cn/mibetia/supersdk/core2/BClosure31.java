package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperPayListener;

class BClosure31
  implements Runnable
{
  final SuperCore superCore;
  final SuperPayListener listener;
  
  BClosure31(SuperCore paramSuperCore, SuperPayListener paramSuperPayListener)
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
