package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.util.ResourceUtil;

/**
 * Reports the generic union login failure text. The string is looked up from the login callback's
 * activity when run.
 */
class UnionLoginFailRunnable
  implements Runnable
{
  final UnionLoginErrorClickListener clickListener;
  
  UnionLoginFailRunnable(UnionLoginErrorClickListener clickListener)
  {
    this.clickListener = clickListener;
  }
  
  @Override
  public void run()
  {
    this.clickListener.loginCallback.listener.onFail(ResourceUtil.getString(this.clickListener.loginCallback.activity, "super_union_login_fail"));
  }
}
