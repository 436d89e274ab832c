package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperLogoutListener;

import com.bangcle.andJni.JniLib1589366039;

class BClosure16
  implements SuperLogoutListener
{
  final SuperCore superCore;
  final SuperLogoutListener listener;
  
  BClosure16(SuperCore paramSuperCore, SuperLogoutListener paramSuperLogoutListener)
  {
    this.superCore = paramSuperCore;
    this.listener = paramSuperLogoutListener;
  }
  
  @Override
  public void onGameExit()
  {
    // Dispatched to the native implementation.
    JniLib1589366039.cV(new Object[]{this, 771});
  }
  
  @Override
  public void onGamePopExitDialog()
  {
    // Dispatched to the native implementation.
    JniLib1589366039.cV(new Object[]{this, 772});
  }
}
