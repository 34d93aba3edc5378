/*
 * Callbacks for sending a recorded path with its duration, plus two signals.
 */
package com.lormera.message

interface IMAudioRecordListener {
    fun onSend(path: String, duration: Int)
    fun onStopCurrentSound()
    fun showUploadAvatar()
}
