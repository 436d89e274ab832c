package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperCheckBindValidListener;

class CheckBindValidCancelRunnable
  implements Runnable
{
  final SuperCore superCore;
  final SuperCheckBindValidListener listener;
  
  CheckBindValidCancelRunnable(SuperCore paramSuperCore, SuperCheckBindValidListener paramSuperCheckBindValidListener)
  {
    this.superCore = paramSuperCore;
    this.listener = paramSuperCheckBindValidListener;
  }
  
  @Override
  public void run()
  {
    this.listener.cancle();
  }
}
