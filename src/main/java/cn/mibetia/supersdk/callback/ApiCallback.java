package cn.mibetia.supersdk.callback;

/**
 * 通用回调接口（返回业务对象）。
 */
public interface ApiCallback<T> {

    /**
     * 成功回调
     *
     * @param data 返回的数据（类型由调用方指定）
     */
    void onSuccess(T data);

    /**
     * 失败回调
     *
     * @param code    错误码
     * @param message 错误信息
     */
    void onError(int code, String message);
}
