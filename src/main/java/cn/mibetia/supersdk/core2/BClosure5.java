package cn.mibetia.supersdk.core2;

import android.app.Activity;

import cn.mibetia.supersdk.open.SuperLogin;
import cn.mibetia.supersdk.open.SuperLoginListener;

import com.bangcle.andJni.JniLib1589366039;

class BClosure5
  implements SuperLoginListener
{
  final SuperCore superCore;
  final Activity activity;
  final SuperLoginListener listener;
  
  BClosure5(SuperCore paramSuperCore, Activity paramActivity, SuperLoginListener paramSuperLoginListener)
  {
    this.superCore = paramSuperCore;
    this.activity = paramActivity;
    this.listener = paramSuperLoginListener;
  }
  
  @Override
  public void onLoginCancel()
  {
    // Dispatched to the native implementation.
    JniLib1589366039.cV(new Object[]{this, 789});
  }
  
  @Override
  public void onLoginFail(String paramString)
  {
    // Dispatched to the native implementation.
    JniLib1589366039.cV(new Object[]{this, paramString, 790});
  }
  
  @Override
  public void onLoginSuccess(SuperLogin paramSuperLogin)
  {
    // Dispatched to the native implementation.
    JniLib1589366039.cV(new Object[]{this, paramSuperLogin, 791});
  }
  
  @Override
  public void onNoticeGameToSwitchAccount()
  {
    // Dispatched to the native implementation.
    JniLib1589366039.cV(new Object[]{this, 792});
  }
  
  @Override
  public void onSwitchAccountSuccess(SuperLogin paramSuperLogin)
  {
    // Dispatched to the native implementation.
    JniLib1589366039.cV(new Object[]{this, paramSuperLogin, 793});
  }
}
