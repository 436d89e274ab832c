package cn.mibetia.supersdk.core2;

class SuperInitSuccessRunnable
  implements Runnable
{
  final SuperCore superCore;
  
  SuperInitSuccessRunnable(SuperCore paramSuperCore)
  {
    this.superCore = paramSuperCore;
  }
  
  @Override
  public void run()
  {
    this.superCore.initListener.onSuccess();
  }
}
