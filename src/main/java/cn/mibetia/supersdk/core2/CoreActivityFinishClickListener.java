package cn.mibetia.supersdk.core2;

import android.app.Activity;
import android.content.DialogInterface;


class CoreActivityFinishClickListener
  implements DialogInterface.OnClickListener
{
  final SuperCore superCore;
  final Activity activity;
  
  CoreActivityFinishClickListener(SuperCore paramSuperCore, Activity paramActivity)
  {
    this.superCore = paramSuperCore;
    this.activity = paramActivity;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    SuperCore.finishActivityIfRequested(superCore, activity, true);
  }
}
