package cn.mibetia.supersdk.core2;

class BClosure8x3
  implements Runnable
{
  final LoginCallback loginCallback;
  final int code;
  
  BClosure8x3(LoginCallback paramLoginCallback, int paramInt)
  {
    this.loginCallback = paramLoginCallback;
    this.code = paramInt;
  }
  
  @Override
  public void run()
  {
    this.loginCallback.listener.onFail(String.valueOf(this.code));
  }
}
