package cn.mibetia.supersdk.core2;

import android.app.Activity;
import android.content.DialogInterface;


class BClosure18
  implements DialogInterface.OnClickListener
{
  final SuperCore superCore;
  final Activity activity;
  
  BClosure18(SuperCore paramSuperCore, Activity paramActivity)
  {
    this.superCore = paramSuperCore;
    this.activity = paramActivity;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    SuperCore.access$1500(superCore, activity, true);
  }
}
