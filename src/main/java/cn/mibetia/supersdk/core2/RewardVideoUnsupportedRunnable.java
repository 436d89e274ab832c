package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperRewardVideoListener;

class RewardVideoUnsupportedRunnable
  implements Runnable
{
  final SuperRewardVideoListener listener;
  final String message;
  
  RewardVideoUnsupportedRunnable(SuperRewardVideoListener listener, String message)
  {
    this.listener = listener;
    this.message = message;
  }
  
  @Override
  public void run()
  {
    // The message is passed as given, with no fallback when null or empty.
    this.listener.onFail(this.message);
  }
}
