/*
 * The states the record button can show; CustomVideoRecordProgressView.setStatus maps each one.
 */
package com.lormera.setting.record.video

enum class RecordStatus {
    START, STOP, DELETE
}
