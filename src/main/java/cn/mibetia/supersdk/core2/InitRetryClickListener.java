package cn.mibetia.supersdk.core2;

import android.app.Activity;
import android.content.DialogInterface;


class InitRetryClickListener
  implements DialogInterface.OnClickListener
{
  final SuperCore superCore;
  final Activity activity;
  
  InitRetryClickListener(SuperCore superCore, Activity activity)
  {
    this.superCore = superCore;
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    // Retries with SuperCore's stored initInfo and initListener, not values captured by this
    // listener.
    superCore.init(activity, superCore.initInfo, superCore.initListener);
  }
}
