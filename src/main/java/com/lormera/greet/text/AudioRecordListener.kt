/*
 * Callback pair for reacting to a recording starting and stopping.
 */
package com.lormera.greet.text

interface AudioRecordListener {

    fun start()

    fun stop()

}
