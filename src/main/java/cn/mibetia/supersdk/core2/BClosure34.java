package cn.mibetia.supersdk.core2;

import android.app.Activity;

import cn.mibetia.supersdk.bean.RoleInfo;
import cn.mibetia.supersdk.open.SimpleCallback;

import com.bangcle.andJni.JniLib1589366039;

class BClosure34
  implements SimpleCallback
{
  final SuperCore superCore;
  final long time;
  final Activity activity;
  
  BClosure34(SuperCore paramSuperCore, long paramLong, Activity paramActivity)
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
    // Dispatched to the native implementation.
    JniLib1589366039.cV(new Object[]{this, paramRoleInfo, 780});
  }
}
