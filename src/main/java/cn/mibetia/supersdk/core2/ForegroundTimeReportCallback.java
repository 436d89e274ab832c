package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.callback.SdkApi;

import android.app.Activity;

import cn.mibetia.supersdk.http.RoleInfo;
import cn.mibetia.supersdk.open.SimpleCallback;


class ForegroundTimeReportCallback
  implements SimpleCallback
{
  final SuperCore superCore;
  final long time;
  final Activity activity;
  
  ForegroundTimeReportCallback(SuperCore paramSuperCore, long paramLong, Activity paramActivity)
  {
    this.superCore = paramSuperCore;
    this.time = paramLong;
    this.activity = paramActivity;
  }
  
  @Override
  public void callback(Object paramObject)
  {
    handleRoleInfo((RoleInfo) paramObject);
  }
  
  public void handleRoleInfo(RoleInfo paramRoleInfo)
  {
    if (!superCore.isLoggedIn()) {
      return;
    }
    SdkApi.reportEvent(activity, 1, 0, 0, time, null);
  }
}
