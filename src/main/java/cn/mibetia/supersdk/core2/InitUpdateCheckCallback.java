package cn.mibetia.supersdk.core2;

import android.app.Activity;

import cn.mibetia.supersdk.open.SimpleCallback;


class InitUpdateCheckCallback
  implements SimpleCallback
{
  final SuperCore superCore;
  final boolean flag;
  final Activity activity;
  
  InitUpdateCheckCallback(SuperCore paramSuperCore, boolean paramBoolean, Activity paramActivity)
  {
    this.superCore = paramSuperCore;
    this.flag = paramBoolean;
    this.activity = paramActivity;
  }
  
  @Override
  public void callback(Object paramObject)
  {
    handleSwitchResult((Void) paramObject);
  }
  
  public void handleSwitchResult(Void paramVoid)
  {
    if (flag) {
      LaunchManager.getInstance().restart(activity, new InitLaunchDoneCallback(superCore, activity));
    } else {
      LaunchManager.getInstance().start(activity, new InitLaunchDoneCallback(superCore, activity));
    }
  }
}
