package cn.mibetia.supersdk.core2;

import android.content.DialogInterface;


/**
 * Close button of the order-error dialog. It reports the failure once the user acknowledges it.
 */
class ChannelPayOrderErrorClickListener
  implements DialogInterface.OnClickListener
{
  final ChannelPayOrderCallback payCallback;
  final int code;
  final String message;
  
  ChannelPayOrderErrorClickListener(ChannelPayOrderCallback payCallback, int code, String message)
  {
    this.payCallback = payCallback;
    this.code = code;
    this.message = message;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    // The failure is reported after dismiss, with the original message and the caller's listener.
    SuperCore.notifyPayFail(payCallback.superCore, message, payCallback.listener);
  }
}
