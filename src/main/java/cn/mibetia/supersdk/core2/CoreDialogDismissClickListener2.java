package cn.mibetia.supersdk.core2;

import android.content.DialogInterface;


class CoreDialogDismissClickListener2
  implements DialogInterface.OnClickListener
{
  final SuperCore superCore;
  
  CoreDialogDismissClickListener2(SuperCore paramSuperCore)
  {
    this.superCore = paramSuperCore;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
