/*
 * The two states CustomAudioRecordProgressView switches between: idle (STOP) and recording
 * (START).
 */
package com.lormera.greet.text

enum class RecordStatus {
    STOP, START
}
