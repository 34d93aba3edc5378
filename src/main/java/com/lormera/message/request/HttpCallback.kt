/*
 * Callback that receives either a parsed T or an error code with an optional message.
 */
package com.lormera.message.request

interface HttpCallback<T> {
    fun onSuccess(response: T)
    fun onError(code: Int, message: String?)
}
