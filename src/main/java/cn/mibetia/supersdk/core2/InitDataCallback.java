package cn.mibetia.supersdk.core2;

import android.app.AlertDialog;
import cn.mibetia.supersdk.util.ResourceUtil;
import cn.mibetia.supersdk.util.LogUtil;

import android.app.Activity;

import cn.mibetia.supersdk.callback.ApiCallback;
import cn.mibetia.supersdk.bean.InitData;


class InitDataCallback
  implements ApiCallback
{
  final SuperCore superCore;
  final Activity activity;
  
  InitDataCallback(SuperCore superCore, Activity activity)
  {
    this.superCore = superCore;
    this.activity = activity;
  }
  
  @Override
  public void onSuccess(Object data)
  {
    handleInitResult((InitData) data);
  }
  
  /**
   * Native pay is set up before the update check, and init continues from the update check's
   * callback with flag false, so start rather than restart.
   */
  public void handleInitResult(InitData initData)
  {
    LogUtil.d(SuperCore.getLogTag(), "super init ok: " + initData);
    if (initData.isNativePayEnabled()) {
      NativePayManager.initPay(activity);
    }
    UpdateManager.getInstance().checkUpdate(activity, false, new InitUpdateCheckCallback(superCore, false, activity));
  }
  
  @Override
  public void onError(int code, String message)
  {
    LogUtil.w(SuperCore.getLogTag(), "super init fail: " + code + " " + message);
    SuperCore.clearInitBusy(superCore);
    // Without a usable activity no dialog can be shown, so the failure goes straight to the init
    // listener on the UI thread.
    if (!AppUtils.isActivityValid(activity)) {
      AppUtils.runOnUiThread(new SuperInitFailRunnable(superCore, message));
      return;
    }
    // Not cancelable: the user must pick retry, which reruns init with the stored info and
    // listener, or exit.
    new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
      .setPositiveButton(ResourceUtil.getString(activity, "super_init_retry"), new InitRetryClickListener(superCore, activity))
      .setNegativeButton(ResourceUtil.getString(activity, "super_exit_game"), new InitExitClickListener(superCore, activity))
      .show();
  }
}
