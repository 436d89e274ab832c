package cn.mibetia.supersdk.core2;

import android.content.DialogInterface;


class BClosure17
  implements DialogInterface.OnClickListener
{
  final SuperCore superCore;
  
  BClosure17(SuperCore paramSuperCore)
  {
    this.superCore = paramSuperCore;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    SuperCore.access$1600(superCore, superCore.getContext());
  }
}
