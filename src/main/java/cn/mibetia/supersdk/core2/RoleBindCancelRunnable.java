package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperRoleBindListener;

class RoleBindCancelRunnable
  implements Runnable
{
  final SuperCore superCore;
  final SuperRoleBindListener listener;
  
  RoleBindCancelRunnable(SuperCore paramSuperCore, SuperRoleBindListener paramSuperRoleBindListener)
  {
    this.superCore = paramSuperCore;
    this.listener = paramSuperRoleBindListener;
  }
  
  @Override
  public void run()
  {
    this.listener.bindCancel();
  }
}
