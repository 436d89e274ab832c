package cn.mibetia.supersdk.core2;

class SuperInitFailRunnable
  implements Runnable
{
  final SuperCore superCore;
  final String message;
  
  SuperInitFailRunnable(SuperCore paramSuperCore, String paramString)
  {
    this.superCore = paramSuperCore;
    this.message = paramString;
  }
  
  @Override
  public void run()
  {
    this.superCore.initListener.onFail(this.message);
  }
}
