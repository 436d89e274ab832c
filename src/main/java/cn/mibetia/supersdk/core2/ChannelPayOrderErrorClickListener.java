package cn.mibetia.supersdk.core2;

import android.content.DialogInterface;


class ChannelPayOrderErrorClickListener
  implements DialogInterface.OnClickListener
{
  final ChannelPayOrderCallback payCallback;
  final int code;
  final String message;
  
  ChannelPayOrderErrorClickListener(ChannelPayOrderCallback paramPayCallback, int paramInt, String paramString)
  {
    this.payCallback = paramPayCallback;
    this.code = paramInt;
    this.message = paramString;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    SuperCore.notifyPayFail(payCallback.superCore, message, payCallback.listener);
  }
}
