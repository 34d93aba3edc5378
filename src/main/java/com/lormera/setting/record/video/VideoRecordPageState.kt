/*
 * The page modes of video recording, each paired with a fixed integer value.
 */
package com.lormera.setting.record.video

enum class VideoRecordPageState(val value: Int) {
    STATE_RECORD(1),
    STATE_RE_RECORD(2),
    STATE_PREVIEW(3);

}
