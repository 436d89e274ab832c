package com.rensavex.core.api;

/**
 * Receives either a typed result or an error code with its message.
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onError(int code, String message);
}
