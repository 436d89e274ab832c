package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperPayListener;

import com.bangcle.andJni.JniLib1589366039;

class BClosure14x1
  implements SuperPayListener
{
  final BClosure14 payCallback;
  
  BClosure14x1(BClosure14 paramPayCallback)
  {
    this.payCallback = paramPayCallback;
  }
  
  @Override
  public void onCancel()
  {
    // Dispatched to the native implementation.
    JniLib1589366039.cV(new Object[]{this, 763});
  }
  
  @Override
  public void onComplete()
  {
    // Dispatched to the native implementation.
    JniLib1589366039.cV(new Object[]{this, 764});
  }
  
  @Override
  public void onFail(String paramString)
  {
    // Dispatched to the native implementation.
    JniLib1589366039.cV(new Object[]{this, paramString, 765});
  }
}
