package cn.mibetia.supersdk.core2;

import android.app.Activity;
import android.content.DialogInterface;


class InitRetryClickListener
  implements DialogInterface.OnClickListener
{
  final SuperCore superCore;
  final Activity activity;
  
  InitRetryClickListener(SuperCore paramSuperCore, Activity paramActivity)
  {
    this.superCore = paramSuperCore;
    this.activity = paramActivity;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    superCore.init(activity, superCore.initInfo, superCore.initListener);
  }
}
