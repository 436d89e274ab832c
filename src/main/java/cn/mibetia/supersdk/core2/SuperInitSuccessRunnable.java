package cn.mibetia.supersdk.core2;

class SuperInitSuccessRunnable
  implements Runnable
{
  final SuperCore superCore;
  
  SuperInitSuccessRunnable(SuperCore superCore)
  {
    this.superCore = superCore;
  }
  
  @Override
  public void run()
  {
    // Uses SuperCore's initListener as it stands when this runs.
    this.superCore.initListener.onSuccess();
  }
}
