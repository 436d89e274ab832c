package cn.mibetia.supersdk.core2;

import android.app.Activity;

import cn.mibetia.supersdk.open.SimpleCallback;


class InitLaunchDoneCallback
  implements SimpleCallback
{
  final SuperCore superCore;
  final Activity activity;
  
  InitLaunchDoneCallback(SuperCore paramSuperCore, Activity paramActivity)
  {
    this.superCore = paramSuperCore;
    this.activity = paramActivity;
  }
  
  @Override
  public void callback(Object paramObject)
  {
    handleCallbackDone((Void) paramObject);
  }
  
  public void handleCallbackDone(Void paramVoid)
  {
    superCore.getChannelSdk().init(activity, superCore.initInfo, new ChannelInitListener(superCore));
  }
}
