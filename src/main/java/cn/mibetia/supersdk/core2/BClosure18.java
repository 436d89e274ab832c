package cn.mibetia.supersdk.core2;

import android.app.Activity;
import android.content.DialogInterface;

import com.bangcle.andJni.JniLib1589366039;

class BClosure18
  implements DialogInterface.OnClickListener
{
  final SuperCore superCore;
  final Activity activity;
  
  BClosure18(SuperCore paramSuperCore, Activity paramActivity)
  {
    this.superCore = paramSuperCore;
    this.activity = paramActivity;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Dispatched to the native implementation.
    JniLib1589366039.cV(new Object[]{this, paramDialogInterface, paramInt, 774});
  }
}
