package cn.mibetia.supersdk.core2;

class BClosure7
  implements Runnable
{
  final SuperCore superCore;
  
  BClosure7(SuperCore paramSuperCore)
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
