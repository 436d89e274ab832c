package cn.mibetia.supersdk.core2;

import android.content.DialogInterface;


class AppForceExitClickListener
  implements DialogInterface.OnClickListener
{
  final SuperCore superCore;
  
  AppForceExitClickListener(SuperCore paramSuperCore)
  {
    this.superCore = paramSuperCore;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    SuperCore.shutdownAndExitApp(superCore, superCore.getContext());
  }
}
