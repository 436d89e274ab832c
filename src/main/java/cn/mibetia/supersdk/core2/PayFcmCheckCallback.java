package cn.mibetia.supersdk.core2;

import android.app.Activity;

import cn.mibetia.supersdk.open.Callback2;
import cn.mibetia.supersdk.open.PayInfo;
import cn.mibetia.supersdk.open.SuperPayListener;


class PayFcmCheckCallback
  implements Callback2
{
  final SuperCore superCore;
  final Activity activity;
  final PayInfo payInfo;
  final SuperPayListener listener;
  
  PayFcmCheckCallback(SuperCore paramSuperCore, Activity paramActivity, PayInfo paramPayInfo, SuperPayListener paramSuperPayListener)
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
    SuperCore.beginPayment(superCore, activity, payInfo, listener);
  }
  
  @Override
  public void onFail(String paramString)
  {
    SuperCore.clearPayState(superCore);
    AppUtils.runOnUiThread(new PayFcmCheckFailRunnable(this, paramString));
  }
}
