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
  
  ForegroundTimeReportCallback(SuperCore superCore, long time, Activity activity)
  {
    this.superCore = superCore;
    this.time = time;
    this.activity = activity;
  }
  
  @Override
  public void callback(Object t)
  {
    handleRoleInfo((RoleInfo) t);
  }
  
  /**
   * The RoleInfo is not consulted; the report goes out only while logged in, carrying the time
   * captured at construction.
   */
  public void handleRoleInfo(RoleInfo roleInfo)
  {
    if (!superCore.isLoggedIn()) {
      return;
    }
    SdkApi.reportEvent(activity, 1, 0, 0, time, null);
  }
}
