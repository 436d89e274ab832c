package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.util.LogUtil;

import android.app.Activity;

import cn.mibetia.supersdk.callback.ApiCallback;
import cn.mibetia.supersdk.bean.CollectResult;
import cn.mibetia.supersdk.open.CollectInfo;


class CollectInfoSubmitCallback
  implements ApiCallback
{
  final SuperCore superCore;
  final CollectInfo collectInfo;
  final Activity activity;
  
  CollectInfoSubmitCallback(SuperCore paramSuperCore, CollectInfo paramCollectInfo, Activity paramActivity)
  {
    this.superCore = paramSuperCore;
    this.collectInfo = paramCollectInfo;
    this.activity = paramActivity;
  }
  
  @Override
  public void onSuccess(Object paramObject)
  {
    handleCollectResult((CollectResult) paramObject);
  }
  
  public void handleCollectResult(CollectResult paramCollectResult)
  {
    SuperCore.forwardCollectInfo(superCore, activity, collectInfo);
  }
  
  @Override
  public void onError(int paramInt, String paramString)
  {
    LogUtil.w(SuperCore.getLogTag(), "collectData: " + paramInt + " " + paramString);
    SuperCore.forwardCollectInfo(superCore, activity, collectInfo);
  }
}
