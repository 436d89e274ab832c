package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperRoleBindListener;

class RoleBindCancelRunnable
  implements Runnable
{
  final SuperCore superCore;
  final SuperRoleBindListener listener;
  
  RoleBindCancelRunnable(SuperCore superCore, SuperRoleBindListener listener)
  {
    this.superCore = superCore;
    this.listener = listener;
  }
  
  @Override
  public void run()
  {
    // Reports a cancel to the listener, which must be non-null here.
    this.listener.bindCancel();
  }
}
