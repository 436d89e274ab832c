package cn.mibetia.supersdk.core2;

import android.content.DialogInterface;


/**
 * Button action that only dismisses the dialog and touches no SuperCore state.
 */
class CoreDialogDismissClickListener3
  implements DialogInterface.OnClickListener
{
  final SuperCore superCore;
  
  CoreDialogDismissClickListener3(SuperCore superCore)
  {
    this.superCore = superCore;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
