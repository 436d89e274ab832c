package cn.mibetia.supersdk.core2;

import android.app.Activity;

import cn.mibetia.supersdk.open.SimpleCallback;


class InitLaunchDoneCallback
  implements SimpleCallback
{
  final SuperCore superCore;
  final Activity activity;
  
  InitLaunchDoneCallback(SuperCore superCore, Activity activity)
  {
    this.superCore = superCore;
    this.activity = activity;
  }
  
  @Override
  public void callback(Object t)
  {
    handleCallbackDone((Void) t);
  }
  
  /**
   * After the launch flow finishes, hands the stored initInfo to the channel SDK;
   * ChannelInitListener receives its result.
   */
  public void handleCallbackDone(Void result)
  {
    superCore.getChannelSdk().init(activity, superCore.initInfo, new ChannelInitListener(superCore));
  }
}
