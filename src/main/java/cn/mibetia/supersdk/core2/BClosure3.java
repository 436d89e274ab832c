package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperInitListener;

import com.bangcle.andJni.JniLib1589366039;

class BClosure3
  implements SuperInitListener
{
  final SuperCore superCore;
  
  BClosure3(SuperCore paramSuperCore)
  {
    this.superCore = paramSuperCore;
  }
  
  @Override
  public void onFail(String paramString)
  {
    // Dispatched to the native implementation.
    JniLib1589366039.cV(new Object[]{this, paramString, 783});
  }
  
  @Override
  public void onSuccess()
  {
    // Dispatched to the native implementation.
    JniLib1589366039.cV(new Object[]{this, 784});
  }
}
