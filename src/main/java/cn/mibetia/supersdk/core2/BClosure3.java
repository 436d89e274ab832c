package cn.mibetia.supersdk.core2;

import android.content.Context;

import cn.mibetia.supersdk.open.SuperInitListener;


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
    SuperCore.access$3500(superCore);
    AppUtils.runOnUiThread(new BClosure20(superCore, paramString));
  }
  
  @Override
  public void onSuccess()
  {
    Context context = superCore.getContext();
    DataManager.getInstance().getGlobalData(context).setInitSuc(true);
    DataManager.getInstance().flushData(context);
    SuperCore.access$3500(superCore);
    AppUtils.runOnUiThread(new BClosure19(superCore));
  }
}
