package cn.mibetia.supersdk.core2;

import android.app.Activity;
import android.content.DialogInterface;


class InitExitClickListener
  implements DialogInterface.OnClickListener
{
  final SuperCore superCore;
  final Activity activity;
  
  InitExitClickListener(SuperCore superCore, Activity activity)
  {
    this.superCore = superCore;
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    // Dismissed before shutdownAndExitApp tears down the activity and the app.
    SuperCore.shutdownAndExitApp(superCore, activity);
  }
}
