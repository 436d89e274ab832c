package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.channel.open.SuperUnionLoginListener;
import cn.mibetia.supersdk.util.ResourceUtil;

class BClosure6
  implements Runnable
{
  final SuperCore superCore;
  final SuperUnionLoginListener listener;
  
  BClosure6(SuperCore paramSuperCore, SuperUnionLoginListener paramSuperUnionLoginListener)
  {
    this.superCore = paramSuperCore;
    this.listener = paramSuperUnionLoginListener;
  }
  
  @Override
  public void run()
  {
    this.listener.onFail(ResourceUtil.getString(AppUtils.getContext(), "super_error_login_concurrent"));
  }
}
