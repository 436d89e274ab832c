package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.util.ResourceUtil;

class BClosure8x2x1
  implements Runnable
{
  final BClosure8x2 clickListener;
  
  BClosure8x2x1(BClosure8x2 paramClickListener)
  {
    this.clickListener = paramClickListener;
  }
  
  @Override
  public void run()
  {
    this.clickListener.loginCallback.listener.onFail(ResourceUtil.getString(this.clickListener.loginCallback.activity, "super_union_login_fail"));
  }
}
