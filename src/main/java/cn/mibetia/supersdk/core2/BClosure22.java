package cn.mibetia.supersdk.core2;

import android.content.DialogInterface;


class BClosure22
  implements DialogInterface.OnClickListener
{
  final SuperCore superCore;
  
  BClosure22(SuperCore paramSuperCore)
  {
    this.superCore = paramSuperCore;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
