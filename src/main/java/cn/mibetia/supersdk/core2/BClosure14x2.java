package cn.mibetia.supersdk.core2;

import android.content.DialogInterface;


class BClosure14x2
  implements DialogInterface.OnClickListener
{
  final BClosure14 payCallback;
  final int code;
  final String message;
  
  BClosure14x2(BClosure14 paramPayCallback, int paramInt, String paramString)
  {
    this.payCallback = paramPayCallback;
    this.code = paramInt;
    this.message = paramString;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    SuperCore.access$2200(payCallback.superCore, message, payCallback.listener);
  }
}
