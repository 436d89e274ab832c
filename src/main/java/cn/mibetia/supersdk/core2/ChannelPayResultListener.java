package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperPayListener;


/**
 * Turns the channel's pay result into SuperCore notices for the original listener.
 */
class ChannelPayResultListener
  implements SuperPayListener
{
  final ChannelPayOrderCallback payCallback;
  
  ChannelPayResultListener(ChannelPayOrderCallback payCallback)
  {
    this.payCallback = payCallback;
  }
  
  @Override
  public void onCancel()
  {
    SuperCore.notifyPayCancel(payCallback.superCore, payCallback.listener);
  }
  
  @Override
  public void onComplete()
  {
    // Pay state is cleared here before completion is posted to the UI thread. Cancel and fail
    // leave that to the SuperCore helpers.
    SuperCore.clearPayState(payCallback.superCore);
    AppUtils.runOnUiThread(new SuperPayCompleteRunnable(payCallback.superCore, payCallback.listener));
  }
  
  @Override
  public void onFail(String msg)
  {
    SuperCore.notifyPayFail(payCallback.superCore, msg, payCallback.listener);
  }
}
