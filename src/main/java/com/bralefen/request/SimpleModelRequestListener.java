/*
 * Makes onAsyncResponse a no-op, so subclasses need only implement onResponse and onFailure.
 */
package com.bralefen.request;

public abstract class SimpleModelRequestListener<T> implements ModelRequestListener<T> {
    @Override
    public void onAsyncResponse(T data) {

    }
}
