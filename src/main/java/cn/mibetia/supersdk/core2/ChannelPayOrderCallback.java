package cn.mibetia.supersdk.core2;

import android.app.AlertDialog;
import cn.mibetia.supersdk.util.ResourceUtil;

import android.app.Activity;

import cn.mibetia.supersdk.callback.ApiCallback;
import cn.mibetia.supersdk.bean.OrderData;
import cn.mibetia.supersdk.open.PayInfo;
import cn.mibetia.supersdk.open.SuperPayListener;


class ChannelPayOrderCallback
  implements ApiCallback
{
  final SuperCore superCore;
  final PayInfo payInfo;
  final Activity activity;
  final SuperPayListener listener;
  
  ChannelPayOrderCallback(SuperCore paramSuperCore, PayInfo paramPayInfo, Activity paramActivity, SuperPayListener paramSuperPayListener)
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
    PayManager.setChannelPayInfo(paramOrderData.getOrderNum());
    SuperCore.rememberPayListener(superCore, listener);
    superCore.getChannelSdk().pay(activity, payInfo, new ChannelPayResultListener(this));
  }
  
  @Override
  public void onError(int paramInt, String paramString)
  {
    SuperCore.clearPayState(superCore);
    if (AppUtils.isActivityValid(activity)) {
      new AlertDialog.Builder(activity).setMessage(paramString).setCancelable(false)
        .setPositiveButton(ResourceUtil.getString(activity, "super_close"), new ChannelPayOrderErrorClickListener(this, paramInt, paramString))
        .show();
    } else {
      SuperCore.notifyPayFail(superCore, paramString, listener);
    }
  }
}
