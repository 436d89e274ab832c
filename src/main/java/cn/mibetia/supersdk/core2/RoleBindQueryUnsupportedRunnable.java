package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperQueryRoleBindDataListener;

class RoleBindQueryUnsupportedRunnable
  implements Runnable
{
  final SuperCore superCore;
  final SuperQueryRoleBindDataListener listener;
  
  RoleBindQueryUnsupportedRunnable(SuperCore paramSuperCore, SuperQueryRoleBindDataListener paramSuperQueryRoleBindDataListener)
  {
    this.superCore = paramSuperCore;
    this.listener = paramSuperQueryRoleBindDataListener;
  }
  
  @Override
  public void run()
  {
    this.listener.queryFailed(null);
  }
}
