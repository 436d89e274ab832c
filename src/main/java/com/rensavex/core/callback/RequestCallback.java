/*
 * Generic callback that reports either a typed result or an error code with its message.
 */
package com.rensavex.core.callback;

public interface RequestCallback<T> {

    void onSuccess(T result);

    void onError(int errorCode, String errorMsg);

}
