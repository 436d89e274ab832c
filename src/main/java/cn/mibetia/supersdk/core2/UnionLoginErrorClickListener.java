package cn.mibetia.supersdk.core2;

import android.content.DialogInterface;


/**
 * Dialog button handler for a failed union login. Dismisses first, then reports the failure on the
 * UI thread.
 */
class UnionLoginErrorClickListener
  implements DialogInterface.OnClickListener
{
  final LoginCallback loginCallback;
  
  UnionLoginErrorClickListener(LoginCallback loginCallback)
  {
    this.loginCallback = loginCallback;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    AppUtils.runOnUiThread(new UnionLoginFailRunnable(this));
  }
}
