package cn.mibetia.supersdk.core2;

/**
 * Reports a union login failure with the numeric code turned into the message text, e.g. 1003
 * becomes "1003".
 */
class UnionLoginErrorCodeRunnable
  implements Runnable
{
  final LoginCallback loginCallback;
  final int code;
  
  UnionLoginErrorCodeRunnable(LoginCallback loginCallback, int code)
  {
    this.loginCallback = loginCallback;
    this.code = code;
  }
  
  @Override
  public void run()
  {
    this.loginCallback.listener.onFail(String.valueOf(this.code));
  }
}
