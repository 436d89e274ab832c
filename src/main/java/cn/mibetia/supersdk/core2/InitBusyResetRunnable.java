package cn.mibetia.supersdk.core2;

class InitBusyResetRunnable
  implements Runnable
{
  final SuperCore superCore;
  
  InitBusyResetRunnable(SuperCore superCore)
  {
    this.superCore = superCore;
  }
  
  @Override
  public void run()
  {
    // Clears initBusy; does nothing when it is already false.
    if (this.superCore.initBusy) {
      this.superCore.initBusy = false;
    }
  }
}
