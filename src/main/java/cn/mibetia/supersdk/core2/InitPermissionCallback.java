package cn.mibetia.supersdk.core2;

import android.app.Activity;

import cn.mibetia.supersdk.open.InitInfo;
import cn.mibetia.supersdk.open.SimpleCallback;
import cn.mibetia.supersdk.open.SuperInitListener;
import cn.mibetia.supersdk.util.permission.PermissionResult;


import java.util.List;

class InitPermissionCallback
  implements SimpleCallback
{
  final SuperCore superCore;
  final Activity activity;
  final InitInfo initInfo;
  final SuperInitListener listener;
  
  InitPermissionCallback(SuperCore superCore, Activity activity, InitInfo initInfo, SuperInitListener listener)
  {
    this.superCore = superCore;
    this.activity = activity;
    this.initInfo = initInfo;
    this.listener = listener;
  }
  
  @Override
  public void callback(Object t)
  {
    handlePermissionResult((List) t);
  }
  
  /**
   * The permission results are not inspected: init proceeds whether or not each permission was
   * granted, with the info and listener captured when the request began.
   */
  public void handlePermissionResult(List<PermissionResult> results)
  {
    SuperCore.requestSdkInit(superCore, activity, initInfo, listener);
  }
}
