package cn.mibetia.supersdk.core2;

class BClosure20
  implements Runnable
{
  final SuperCore superCore;
  final String message;
  
  BClosure20(SuperCore paramSuperCore, String paramString)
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
