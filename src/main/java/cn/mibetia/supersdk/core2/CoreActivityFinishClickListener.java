package cn.mibetia.supersdk.core2;

import android.app.Activity;
import android.content.DialogInterface;


class CoreActivityFinishClickListener
  implements DialogInterface.OnClickListener
{
  final SuperCore superCore;
  final Activity activity;
  
  CoreActivityFinishClickListener(SuperCore superCore, Activity activity)
  {
    this.superCore = superCore;
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // Dismissed first so the dialog does not outlive the activity that finishActivityIfRequested
    // may finish.
    dialog.dismiss();
    SuperCore.finishActivityIfRequested(superCore, activity, true);
  }
}
