package cn.mibetia.supersdk.core2;

class InitBusyResetRunnable
  implements Runnable
{
  final SuperCore superCore;
  
  InitBusyResetRunnable(SuperCore paramSuperCore)
  {
    this.superCore = paramSuperCore;
  }
  
  @Override
  public void run()
  {
    if (this.superCore.initBusy) {
      this.superCore.initBusy = false;
    }
  }
}
