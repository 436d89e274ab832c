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
  
  InitPermissionCallback(SuperCore paramSuperCore, Activity paramActivity, InitInfo paramInitInfo, SuperInitListener paramSuperInitListener)
  {
    this.superCore = paramSuperCore;
    this.activity = paramActivity;
    this.initInfo = paramInitInfo;
    this.listener = paramSuperInitListener;
  }
  
  @Override
  public void callback(Object paramObject)
  {
    handlePermissionResult((List) paramObject);
  }
  
  public void handlePermissionResult(List<PermissionResult> paramList)
  {
    SuperCore.requestSdkInit(superCore, activity, initInfo, listener);
  }
}
