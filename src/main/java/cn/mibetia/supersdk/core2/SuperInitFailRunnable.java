package cn.mibetia.supersdk.core2;

class SuperInitFailRunnable
  implements Runnable
{
  final SuperCore superCore;
  final String message;
  
  SuperInitFailRunnable(SuperCore superCore, String message)
  {
    this.superCore = superCore;
    this.message = message;
  }
  
  @Override
  public void run()
  {
    // Reads initListener when this runs, not when it was posted.
    this.superCore.initListener.onFail(this.message);
  }
}
