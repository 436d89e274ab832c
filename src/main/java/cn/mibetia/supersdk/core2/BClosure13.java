package cn.mibetia.supersdk.core2;

import android.app.Activity;

import cn.mibetia.supersdk.open.Callback2;
import cn.mibetia.supersdk.open.PayInfo;
import cn.mibetia.supersdk.open.SuperPayListener;

import com.bangcle.andJni.JniLib1589366039;

class BClosure13
  implements Callback2
{
  final SuperCore superCore;
  final Activity activity;
  final PayInfo payInfo;
  final SuperPayListener listener;
  
  BClosure13(SuperCore paramSuperCore, Activity paramActivity, PayInfo paramPayInfo, SuperPayListener paramSuperPayListener)
  {
    this.superCore = paramSuperCore;
    this.activity = paramActivity;
    this.payInfo = paramPayInfo;
    this.listener = paramSuperPayListener;
  }
  
  @Override
  public void onFinished(Object paramObject)
  {
    handleFinished((Void) paramObject);
  }
  
  public void handleFinished(Void paramVoid)
  {
    // Dispatched to the native implementation.
    JniLib1589366039.cV(new Object[]{this, paramVoid, 761});
  }
  
  @Override
  public void onFail(String paramString)
  {
    // Dispatched to the native implementation.
    JniLib1589366039.cV(new Object[]{this, paramString, 762});
  }
}
