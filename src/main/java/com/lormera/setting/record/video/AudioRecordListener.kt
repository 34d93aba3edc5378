/*
 * Callback contract for starting, stopping and deleting an audio recording.
 */
package com.lormera.setting.record.video

interface AudioRecordListener {
    fun start()

    fun stop()

    fun delete()
}
