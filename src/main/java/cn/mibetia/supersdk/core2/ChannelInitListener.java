package cn.mibetia.supersdk.core2;

import android.content.Context;

import cn.mibetia.supersdk.open.SuperInitListener;


/**
 * Receives the channel init outcome and forwards it to the UI thread.
 */
class ChannelInitListener
  implements SuperInitListener
{
  final SuperCore superCore;
  
  ChannelInitListener(SuperCore superCore)
  {
    this.superCore = superCore;
  }
  
  @Override
  public void onFail(String msg)
  {
    // The busy flag is cleared before notifying, so a retry started from the failure handler is
    // not blocked.
    SuperCore.clearInitBusy(superCore);
    AppUtils.runOnUiThread(new SuperInitFailRunnable(superCore, msg));
  }
  
  @Override
  public void onSuccess()
  {
    Context context = superCore.getContext();
    // The success flag is saved and flushed before the busy flag clears, so anything reacting to
    // success sees it persisted.
    DataManager.getInstance().getGlobalData(context).setInitSuc(true);
    DataManager.getInstance().flushData(context);
    SuperCore.clearInitBusy(superCore);
    AppUtils.runOnUiThread(new SuperInitSuccessRunnable(superCore));
  }
}
