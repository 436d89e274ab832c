package cn.mibetia.supersdk.core2;

import android.content.DialogInterface;


class BClosure8x2
  implements DialogInterface.OnClickListener
{
  final LoginCallback loginCallback;
  
  BClosure8x2(LoginCallback paramLoginCallback)
  {
    this.loginCallback = paramLoginCallback;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    AppUtils.runOnUiThread(new BClosure8x2x1(this));
  }
}
