package cn.mibetia.supersdk.core2;

import android.app.AlertDialog;
import cn.mibetia.supersdk.util.ResourceUtil;

import android.app.Activity;

import cn.mibetia.supersdk.callback.ApiCallback;
import cn.mibetia.supersdk.bean.OrderData;
import cn.mibetia.supersdk.open.PayInfo;
import cn.mibetia.supersdk.open.SuperPayListener;


/**
 * Handles the order-creation reply. On success it starts channel payment; on failure it reports to
 * the caller.
 */
class ChannelPayOrderCallback
  implements ApiCallback
{
  final SuperCore superCore;
  final PayInfo payInfo;
  final Activity activity;
  final SuperPayListener listener;
  
  ChannelPayOrderCallback(SuperCore superCore, PayInfo payInfo, Activity activity, SuperPayListener listener)
  {
    this.superCore = superCore;
    this.payInfo = payInfo;
    this.activity = activity;
    this.listener = listener;
  }
  
  @Override
  public void onSuccess(Object data)
  {
    handlePayResult((OrderData) data);
  }
  
  public void handlePayResult(OrderData orderData)
  {
    // The order number is stored before the channel pay starts, so the channel can use it.
    PayManager.setChannelPayInfo(orderData.getOrderNum());
    // The listener is remembered before pay, so later result paths can reach it. A null orderData
    // throws NullPointerException above.
    SuperCore.rememberPayListener(superCore, listener);
    superCore.getChannelSdk().pay(activity, payInfo, new ChannelPayResultListener(this));
  }
  
  @Override
  public void onError(int code, String message)
  {
    // Pay state is cleared first on every error, whether or not a dialog is shown.
    SuperCore.clearPayState(superCore);
    if (AppUtils.isActivityValid(activity)) {
      // The dialog is not cancelable. The listener is told only from the button, so dismissing
      // with back cannot skip the notice.
      new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
        .setPositiveButton(ResourceUtil.getString(activity, "super_close"), new ChannelPayOrderErrorClickListener(this, code, message))
        .show();
    } else {
      // With no usable activity, the failure is reported right away and no dialog is shown.
      SuperCore.notifyPayFail(superCore, message, listener);
    }
  }
}
