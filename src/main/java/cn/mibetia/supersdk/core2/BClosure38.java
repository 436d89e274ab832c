package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperCheckBindValidListener;

class BClosure38
  implements Runnable
{
  final SuperCore superCore;
  final SuperCheckBindValidListener listener;
  
  BClosure38(SuperCore paramSuperCore, SuperCheckBindValidListener paramSuperCheckBindValidListener)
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
