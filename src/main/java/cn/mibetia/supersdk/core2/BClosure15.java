package cn.mibetia.supersdk.core2;

import android.app.Activity;

import cn.mibetia.supersdk.callback.Callback3;
import cn.mibetia.supersdk.bean.CollectResult;
import cn.mibetia.supersdk.open.CollectInfo;

import com.bangcle.andJni.JniLib1589366039;

class BClosure15
  implements Callback3
{
  final SuperCore superCore;
  final CollectInfo collectInfo;
  final Activity activity;
  
  BClosure15(SuperCore paramSuperCore, CollectInfo paramCollectInfo, Activity paramActivity)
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
    // Dispatched to the native implementation.
    JniLib1589366039.cV(new Object[]{this, paramCollectResult, 769});
  }
  
  @Override
  public void onError(int paramInt, String paramString)
  {
    // Dispatched to the native implementation.
    JniLib1589366039.cV(new Object[]{this, paramInt, paramString, 770});
  }
}
