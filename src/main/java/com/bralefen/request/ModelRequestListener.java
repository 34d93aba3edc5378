/*
 * Typed request callbacks: one pair for success data, one for a failure code with its message.
 */
package com.bralefen.request;

public interface ModelRequestListener<T> {

    void onAsyncResponse(T data);

    void onResponse(T data);

    void onFailure(int errCode, String errMsg);

}
