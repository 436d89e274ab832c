/*
 * Receives a parser's outcome: either the parsed result or an error code and message.
 */
package com.rensavex.core.parser;

public interface ParserCallback<T> {
    void onSuccess(T result);

    void onError(int errorCode, String errorMessage);
}
