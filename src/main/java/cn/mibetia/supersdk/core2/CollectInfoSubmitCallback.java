package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.util.LogUtil;

import android.app.Activity;

import cn.mibetia.supersdk.callback.ApiCallback;
import cn.mibetia.supersdk.bean.CollectResult;
import cn.mibetia.supersdk.open.CollectInfo;


/**
 * Both outcomes continue with forwardCollectInfo, so a failed submit only logs a warning and never
 * stops the flow.
 */
class CollectInfoSubmitCallback
  implements ApiCallback
{
  final SuperCore superCore;
  final CollectInfo collectInfo;
  final Activity activity;
  
  CollectInfoSubmitCallback(SuperCore superCore, CollectInfo collectInfo, Activity activity)
  {
    this.superCore = superCore;
    this.collectInfo = collectInfo;
    this.activity = activity;
  }
  
  @Override
  public void onSuccess(Object data)
  {
    handleCollectResult((CollectResult) data);
  }
  
  /**
   * The CollectResult is not read; success and failure lead to the same next step.
   */
  public void handleCollectResult(CollectResult result)
  {
    SuperCore.forwardCollectInfo(superCore, activity, collectInfo);
  }
  
  @Override
  public void onError(int code, String message)
  {
    LogUtil.w(SuperCore.getLogTag(), "collectData: " + code + " " + message);
    SuperCore.forwardCollectInfo(superCore, activity, collectInfo);
  }
}
