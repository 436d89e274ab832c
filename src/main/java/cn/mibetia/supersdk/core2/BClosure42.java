package cn.mibetia.supersdk.core2;

import android.app.Activity;

import cn.mibetia.supersdk.open.SimpleCallback;


class BClosure42
  implements SimpleCallback
{
  final SuperCore superCore;
  final boolean flag;
  final Activity activity;
  
  BClosure42(SuperCore paramSuperCore, boolean paramBoolean, Activity paramActivity)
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
      LaunchManager.getInstance().restart(activity, new BClosure43(superCore, activity));
    } else {
      LaunchManager.getInstance().start(activity, new BClosure43(superCore, activity));
    }
  }
}
