package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperQueryRoleBindDataListener;

class RoleBindQueryUnsupportedRunnable
  implements Runnable
{
  final SuperCore superCore;
  final SuperQueryRoleBindDataListener listener;
  
  RoleBindQueryUnsupportedRunnable(SuperCore superCore, SuperQueryRoleBindDataListener listener)
  {
    this.superCore = superCore;
    this.listener = listener;
  }
  
  @Override
  public void run()
  {
    // A query failure is reported with a null argument instead of data or a message.
    this.listener.queryFailed(null);
  }
}
