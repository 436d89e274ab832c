package cn.mibetia.supersdk.core2;

import android.app.Activity;

import cn.mibetia.supersdk.callback.Callback3;
import cn.mibetia.supersdk.bean.OrderData;
import cn.mibetia.supersdk.open.PayInfo;
import cn.mibetia.supersdk.open.SuperPayListener;

import com.bangcle.andJni.JniLib1589366039;

class BClosure14
  implements Callback3
{
  final SuperCore superCore;
  final PayInfo payInfo;
  final Activity activity;
  final SuperPayListener listener;
  
  BClosure14(SuperCore paramSuperCore, PayInfo paramPayInfo, Activity paramActivity, SuperPayListener paramSuperPayListener)
  {
    this.superCore = paramSuperCore;
    this.payInfo = paramPayInfo;
    this.activity = paramActivity;
    this.listener = paramSuperPayListener;
  }
  
  @Override
  public void onSuccess(Object paramObject)
  {
    handlePayResult((OrderData) paramObject);
  }
  
  public void handlePayResult(OrderData paramOrderData)
  {
    // Dispatched to the native implementation.
    JniLib1589366039.cV(new Object[]{this, paramOrderData, 767});
  }
  
  @Override
  public void onError(int paramInt, String paramString)
  {
    // Dispatched to the native implementation.
    JniLib1589366039.cV(new Object[]{this, paramInt, paramString, 768});
  }
}
