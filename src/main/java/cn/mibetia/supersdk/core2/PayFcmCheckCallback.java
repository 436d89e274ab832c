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
  
  PayFcmCheckCallback(SuperCore superCore, Activity activity, PayInfo payInfo, SuperPayListener listener)
  {
    this.superCore = superCore;
    this.activity = activity;
    this.payInfo = payInfo;
    this.listener = listener;
  }
  
  @Override
  public void onFinished(Object t)
  {
    handleFinished((Void) t);
  }
  
  /**
   * A passed check continues straight into beginPayment with the original activity, payInfo and
   * listener.
   */
  public void handleFinished(Void result)
  {
    SuperCore.beginPayment(superCore, activity, payInfo, listener);
  }
  
  @Override
  public void onFail(String msg)
  {
    // Pay state is cleared before the failure is posted, so it is already reset when the listener
    // hears of it.
    SuperCore.clearPayState(superCore);
    AppUtils.runOnUiThread(new PayFcmCheckFailRunnable(this, msg));
  }
}
