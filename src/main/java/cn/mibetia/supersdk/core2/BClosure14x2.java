package cn.mibetia.supersdk.core2;

import android.content.DialogInterface;

import com.bangcle.andJni.JniLib1589366039;

class BClosure14x2
  implements DialogInterface.OnClickListener
{
  final BClosure14 payCallback;
  final int code;
  final String message;
  
  BClosure14x2(BClosure14 paramPayCallback, int paramInt, String paramString)
  {
    this.payCallback = paramPayCallback;
    this.code = paramInt;
    this.message = paramString;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Dispatched to the native implementation.
    JniLib1589366039.cV(new Object[]{this, paramDialogInterface, paramInt, 766});
  }
}
