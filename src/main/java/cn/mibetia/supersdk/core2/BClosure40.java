package cn.mibetia.supersdk.core2;

import android.app.Activity;
import android.content.DialogInterface;


class BClosure40
  implements DialogInterface.OnClickListener
{
  final SuperCore superCore;
  final Activity activity;
  
  BClosure40(SuperCore paramSuperCore, Activity paramActivity)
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
