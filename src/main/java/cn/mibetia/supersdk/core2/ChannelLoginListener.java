package cn.mibetia.supersdk.core2;

import android.app.Activity;

import cn.mibetia.supersdk.open.SuperLogin;
import cn.mibetia.supersdk.open.SuperLoginListener;


/**
 * Maps channel login events onto SuperCore. Normal login and account switch share one path.
 */
class ChannelLoginListener
  implements SuperLoginListener
{
  final SuperCore superCore;
  final Activity activity;
  final SuperLoginListener listener;
  
  ChannelLoginListener(SuperCore superCore, Activity activity, SuperLoginListener listener)
  {
    this.superCore = superCore;
    this.activity = activity;
    this.listener = listener;
  }
  
  @Override
  public void onLoginCancel()
  {
    // Cancel is posted to the UI thread. The runnable gets only superCore, not the listener.
    AppUtils.runOnUiThread(new SuperLoginCancelRunnable(superCore));
  }
  
  @Override
  public void onLoginFail(String msg)
  {
    // Only the failure path passes the caller's listener directly.
    SuperCore.notifyLoginFail(superCore, msg, listener);
  }
  
  @Override
  public void onLoginSuccess(SuperLogin login)
  {
    // false marks a first login. onSwitchAccountSuccess passes true.
    SuperCore.continueAccountLogin(superCore, activity, login, false);
  }
  
  @Override
  public void onNoticeGameToSwitchAccount()
  {
    // Session data is cleared before the game is told to switch, so it never reads the old
    // account.
    SuperCore.clearAllSessionData(superCore);
    AppUtils.runOnUiThread(new SuperSwitchAccountNoticeRunnable(superCore));
  }
  
  @Override
  public void onSwitchAccountSuccess(SuperLogin login)
  {
    SuperCore.continueAccountLogin(superCore, activity, login, true);
  }
}
