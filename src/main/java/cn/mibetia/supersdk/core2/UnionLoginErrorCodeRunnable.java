package cn.mibetia.supersdk.core2;

class UnionLoginErrorCodeRunnable
  implements Runnable
{
  final LoginCallback loginCallback;
  final int code;
  
  UnionLoginErrorCodeRunnable(LoginCallback paramLoginCallback, int paramInt)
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
