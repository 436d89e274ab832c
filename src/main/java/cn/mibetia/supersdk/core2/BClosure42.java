package cn.mibetia.supersdk.core2;

import android.app.Activity;

import cn.mibetia.supersdk.open.SimpleCallback;

import com.bangcle.andJni.JniLib1589366039;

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
    // Dispatched to the native implementation.
    JniLib1589366039.cV(new Object[]{this, paramVoid, 787});
  }
}
