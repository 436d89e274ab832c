package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperPayListener;

class SuperPayFailRunnable
  implements Runnable
{
  final SuperCore superCore;
  final SuperPayListener listener;
  final String message;
  
  SuperPayFailRunnable(SuperCore paramSuperCore, SuperPayListener paramSuperPayListener, String paramString)
  {
    this.superCore = paramSuperCore;
    this.listener = paramSuperPayListener;
    this.message = paramString;
  }
  
  @Override
  public void run()
  {
    this.listener.onFail(this.message);
  }
}
