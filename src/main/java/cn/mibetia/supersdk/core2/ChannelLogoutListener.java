package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperLogoutListener;


/**
 * Forwards channel exit events to SuperCore along with the caller's listener.
 */
class ChannelLogoutListener
  implements SuperLogoutListener
{
  final SuperCore superCore;
  final SuperLogoutListener listener;
  
  ChannelLogoutListener(SuperCore superCore, SuperLogoutListener listener)
  {
    this.superCore = superCore;
    this.listener = listener;
  }
  
  @Override
  public void onGameExit()
  {
    SuperCore.notifyGameExit(superCore, listener);
  }
  
  @Override
  public void onGamePopExitDialog()
  {
    SuperCore.notifyPopExitDialog(superCore, listener);
  }
}
