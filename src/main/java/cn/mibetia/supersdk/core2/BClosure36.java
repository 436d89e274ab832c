package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperQueryRoleBindDataListener;

class BClosure36
  implements Runnable
{
  final SuperCore superCore;
  final SuperQueryRoleBindDataListener listener;
  
  BClosure36(SuperCore paramSuperCore, SuperQueryRoleBindDataListener paramSuperQueryRoleBindDataListener)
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
