package cn.mibetia.supersdk.core2;

import android.content.DialogInterface;


class BClosure29
  implements DialogInterface.OnClickListener
{
  final SuperCore superCore;
  
  BClosure29(SuperCore paramSuperCore)
  {
    this.superCore = paramSuperCore;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
