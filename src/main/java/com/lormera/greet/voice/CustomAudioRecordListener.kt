/*
 * Callbacks a recorder uses to report recording state, cancel hints, elapsed time and the finished
 * file.
 */
package com.lormera.greet.voice

interface CustomAudioRecordListener {

    fun onShowRecording(record: Boolean)

    fun onShowCancel(cancel: Boolean)

    fun onUpdateTime(time: Long)

    fun onRecordSuccess(path: String, duration: Int)
}
