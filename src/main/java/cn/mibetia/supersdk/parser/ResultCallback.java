package cn.mibetia.supersdk.parser;

/**
 * 请求回调接口
 */
public interface ResultCallback<T> {

	/**
	 * 请求成功回调
	 * 
	 * @param t
	 *            返回数据实体
	 */
	void onSuccess(T t);

	/**
	 * 请求失败回调
	 * 
	 * @param errorCode
	 *            返回错误码
	 * @param errorMessage
	 *            返回错误信息
	 */
	void onError(int errorCode, String errorMessage);
}
