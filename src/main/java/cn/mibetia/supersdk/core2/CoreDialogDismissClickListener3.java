package cn.mibetia.supersdk.core2;

import android.content.DialogInterface;


class CoreDialogDismissClickListener3
  implements DialogInterface.OnClickListener
{
  final SuperCore superCore;
  
  CoreDialogDismissClickListener3(SuperCore paramSuperCore)
  {
    this.superCore = paramSuperCore;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
