package cn.mibetia.supersdk.core2;

import android.content.DialogInterface;

import com.bangcle.andJni.JniLib1589366039;

class BClosure8x2
  implements DialogInterface.OnClickListener
{
  final LoginCallback loginCallback;
  
  BClosure8x2(LoginCallback paramLoginCallback)
  {
    this.loginCallback = paramLoginCallback;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Dispatched to the native implementation.
    JniLib1589366039.cV(new Object[]{this, paramDialogInterface, paramInt, 794});
  }
}
