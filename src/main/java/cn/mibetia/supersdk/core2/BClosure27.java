package cn.mibetia.supersdk.core2;

import android.content.DialogInterface;


class BClosure27
  implements DialogInterface.OnClickListener
{
  final SuperCore superCore;
  
  BClosure27(SuperCore paramSuperCore)
  {
    this.superCore = paramSuperCore;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
