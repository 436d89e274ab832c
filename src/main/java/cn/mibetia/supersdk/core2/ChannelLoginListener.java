package cn.mibetia.supersdk.core2;

import android.app.Activity;

import cn.mibetia.supersdk.open.SuperLogin;
import cn.mibetia.supersdk.open.SuperLoginListener;


class ChannelLoginListener
  implements SuperLoginListener
{
  final SuperCore superCore;
  final Activity activity;
  final SuperLoginListener listener;
  
  ChannelLoginListener(SuperCore paramSuperCore, Activity paramActivity, SuperLoginListener paramSuperLoginListener)
  {
    this.superCore = paramSuperCore;
    this.activity = paramActivity;
    this.listener = paramSuperLoginListener;
  }
  
  @Override
  public void onLoginCancel()
  {
    AppUtils.runOnUiThread(new SuperLoginCancelRunnable(superCore));
  }
  
  @Override
  public void onLoginFail(String paramString)
  {
    SuperCore.notifyLoginFail(superCore, paramString, listener);
  }
  
  @Override
  public void onLoginSuccess(SuperLogin paramSuperLogin)
  {
    SuperCore.continueAccountLogin(superCore, activity, paramSuperLogin, false);
  }
  
  @Override
  public void onNoticeGameToSwitchAccount()
  {
    SuperCore.clearAllSessionData(superCore);
    AppUtils.runOnUiThread(new SuperSwitchAccountNoticeRunnable(superCore));
  }
  
  @Override
  public void onSwitchAccountSuccess(SuperLogin paramSuperLogin)
  {
    SuperCore.continueAccountLogin(superCore, activity, paramSuperLogin, true);
  }
}
