package cn.mibetia.supersdk.core2;

class BClosure24
  implements Runnable
{
  final SuperCore superCore;
  
  BClosure24(SuperCore paramSuperCore)
  {
    this.superCore = paramSuperCore;
  }
  
  @Override
  public void run()
  {
    this.superCore.loginListener.onLoginCancel();
  }
}
