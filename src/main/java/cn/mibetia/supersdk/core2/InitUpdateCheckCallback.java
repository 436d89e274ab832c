package cn.mibetia.supersdk.core2;

import android.app.Activity;

import cn.mibetia.supersdk.open.SimpleCallback;


class InitUpdateCheckCallback
  implements SimpleCallback
{
  final SuperCore superCore;
  final boolean flag;
  final Activity activity;
  
  InitUpdateCheckCallback(SuperCore superCore, boolean flag, Activity activity)
  {
    this.superCore = superCore;
    this.flag = flag;
    this.activity = activity;
  }
  
  @Override
  public void callback(Object t)
  {
    handleSwitchResult((Void) t);
  }
  
  public void handleSwitchResult(Void result)
  {
    // flag chooses LaunchManager.restart over start; either way the launch ends in
    // InitLaunchDoneCallback, which initializes the channel SDK.
    if (flag) {
      LaunchManager.getInstance().restart(activity, new InitLaunchDoneCallback(superCore, activity));
    } else {
      LaunchManager.getInstance().start(activity, new InitLaunchDoneCallback(superCore, activity));
    }
  }
}
