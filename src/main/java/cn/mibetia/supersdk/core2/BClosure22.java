package cn.mibetia.supersdk.core2;

import android.content.DialogInterface;

import com.bangcle.andJni.JniLib1589366039;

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
    // Dispatched to the native implementation.
    JniLib1589366039.cV(new Object[]{this, paramDialogInterface, paramInt, 775});
  }
}
