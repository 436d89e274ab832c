package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperRewardVideoListener;

class RewardVideoUnsupportedRunnable
  implements Runnable
{
  final SuperRewardVideoListener listener;
  final String message;
  
  RewardVideoUnsupportedRunnable(SuperRewardVideoListener paramListener, String paramString)
  {
    this.listener = paramListener;
    this.message = paramString;
  }
  
  @Override
  public void run()
  {
    this.listener.onFail(this.message);
  }
}
