package cn.mibetia.supersdk.core2;

import android.content.Context;

import cn.mibetia.supersdk.open.SuperInitListener;


class ChannelInitListener
  implements SuperInitListener
{
  final SuperCore superCore;
  
  ChannelInitListener(SuperCore paramSuperCore)
  {
    this.superCore = paramSuperCore;
  }
  
  @Override
  public void onFail(String paramString)
  {
    SuperCore.clearInitBusy(superCore);
    AppUtils.runOnUiThread(new SuperInitFailRunnable(superCore, paramString));
  }
  
  @Override
  public void onSuccess()
  {
    Context context = superCore.getContext();
    DataManager.getInstance().getGlobalData(context).setInitSuc(true);
    DataManager.getInstance().flushData(context);
    SuperCore.clearInitBusy(superCore);
    AppUtils.runOnUiThread(new SuperInitSuccessRunnable(superCore));
  }
}
