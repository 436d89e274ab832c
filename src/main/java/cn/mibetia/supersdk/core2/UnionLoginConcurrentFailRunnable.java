package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.channel.open.SuperUnionLoginListener;
import cn.mibetia.supersdk.util.ResourceUtil;

/**
 * Fails a union login because another login is already running. The message is a string resource
 * from the application context.
 */
class UnionLoginConcurrentFailRunnable
  implements Runnable
{
  final SuperCore superCore;
  final SuperUnionLoginListener listener;
  
  UnionLoginConcurrentFailRunnable(SuperCore superCore, SuperUnionLoginListener listener)
  {
    this.superCore = superCore;
    this.listener = listener;
  }
  
  @Override
  public void run()
  {
    this.listener.onFail(ResourceUtil.getString(AppUtils.getContext(), "super_error_login_concurrent"));
  }
}
