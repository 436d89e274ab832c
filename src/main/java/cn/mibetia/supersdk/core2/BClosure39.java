package cn.mibetia.supersdk.core2;

import android.app.Activity;

import cn.mibetia.supersdk.callback.Callback3;
import cn.mibetia.supersdk.bean.InitData;

import com.bangcle.andJni.JniLib1589366039;

class BClosure39
  implements Callback3
{
  final SuperCore superCore;
  final Activity activity;
  
  BClosure39(SuperCore paramSuperCore, Activity paramActivity)
  {
    this.superCore = paramSuperCore;
    this.activity = paramActivity;
  }
  
  @Override
  public void onSuccess(Object paramObject)
  {
    handleInitResult((InitData) paramObject);
  }
  
  public void handleInitResult(InitData paramInitData)
  {
    // Dispatched to the native implementation.
    JniLib1589366039.cV(new Object[]{this, paramInitData, 781});
  }
  
  @Override
  public void onError(int paramInt, String paramString)
  {
    // Dispatched to the native implementation.
    JniLib1589366039.cV(new Object[]{this, paramInt, paramString, 782});
  }
}
