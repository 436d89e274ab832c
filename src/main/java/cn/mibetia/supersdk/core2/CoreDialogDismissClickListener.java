package cn.mibetia.supersdk.core2;

import android.content.DialogInterface;


class CoreDialogDismissClickListener
  implements DialogInterface.OnClickListener
{
  final SuperCore superCore;
  
  CoreDialogDismissClickListener(SuperCore paramSuperCore)
  {
    this.superCore = paramSuperCore;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
