package cn.mibetia.supersdk.core2;

class BClosure19
  implements Runnable
{
  final SuperCore superCore;
  
  BClosure19(SuperCore paramSuperCore)
  {
    this.superCore = paramSuperCore;
  }
  
  @Override
  public void run()
  {
    this.superCore.initListener.onSuccess();
  }
}
