package cn.mibetia.supersdk.core2;

import android.content.DialogInterface;


class UnionLoginErrorClickListener
  implements DialogInterface.OnClickListener
{
  final LoginCallback loginCallback;
  
  UnionLoginErrorClickListener(LoginCallback paramLoginCallback)
  {
    this.loginCallback = paramLoginCallback;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    AppUtils.runOnUiThread(new UnionLoginFailRunnable(this));
  }
}
