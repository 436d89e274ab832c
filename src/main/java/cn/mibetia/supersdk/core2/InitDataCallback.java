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
  
  InitDataCallback(SuperCore paramSuperCore, Activity paramActivity)
  {
    this.superCore = paramSuperCore;
    this.activity = paramActivity;
  }
  
  @Override
  public void onSuccess(Object paramObject)
  {
    handleInitResult((InitData) paramObject);
  }
  
  public void handleInitResult(InitData paramInitData)
  {
    LogUtil.d(SuperCore.getLogTag(), "super init ok: " + paramInitData);
    if (paramInitData.isNativePayEnabled()) {
      NativePayManager.initPay(activity);
    }
    UpdateManager.getInstance().checkUpdate(activity, false, new InitUpdateCheckCallback(superCore, false, activity));
  }
  
  @Override
  public void onError(int paramInt, String paramString)
  {
    LogUtil.w(SuperCore.getLogTag(), "super init fail: " + paramInt + " " + paramString);
    SuperCore.clearInitBusy(superCore);
    if (!AppUtils.isActivityValid(activity)) {
      AppUtils.runOnUiThread(new SuperInitFailRunnable(superCore, paramString));
      return;
    }
    new AlertDialog.Builder(activity).setMessage(paramString).setCancelable(false)
      .setPositiveButton(ResourceUtil.getString(activity, "super_init_retry"), new InitRetryClickListener(superCore, activity))
      .setNegativeButton(ResourceUtil.getString(activity, "super_exit_game"), new InitExitClickListener(superCore, activity))
      .show();
  }
}
