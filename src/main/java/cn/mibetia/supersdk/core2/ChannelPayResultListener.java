package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperPayListener;


class ChannelPayResultListener
  implements SuperPayListener
{
  final ChannelPayOrderCallback payCallback;
  
  ChannelPayResultListener(ChannelPayOrderCallback paramPayCallback)
  {
    this.payCallback = paramPayCallback;
  }
  
  @Override
  public void onCancel()
  {
    SuperCore.access$3000(payCallback.superCore, payCallback.listener);
  }
  
  @Override
  public void onComplete()
  {
    SuperCore.access$2600(payCallback.superCore);
    AppUtils.runOnUiThread(new SuperPayCompleteRunnable(payCallback.superCore, payCallback.listener));
  }
  
  @Override
  public void onFail(String paramString)
  {
    SuperCore.access$2200(payCallback.superCore, paramString, payCallback.listener);
  }
}
