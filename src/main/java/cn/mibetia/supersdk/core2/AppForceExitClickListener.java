package cn.mibetia.supersdk.core2;

import android.content.DialogInterface;


/**
 * Dialog button that forces the app to shut down.
 */
class AppForceExitClickListener
  implements DialogInterface.OnClickListener
{
  final SuperCore superCore;
  
  AppForceExitClickListener(SuperCore superCore)
  {
    this.superCore = superCore;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    // Uses the SuperCore context, not the dialog's, for the shutdown.
    SuperCore.shutdownAndExitApp(superCore, superCore.getContext());
  }
}
