/*
 * Callback that LoginMediaView fires when its MediaPlayer reports an error.
 */
package com.lormera.login

interface LoginMediaFailedListener {
    fun onPlayFailed()
}
