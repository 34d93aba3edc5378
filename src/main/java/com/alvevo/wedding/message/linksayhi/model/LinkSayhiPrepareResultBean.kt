/*
 * Holds the say-hi preparation result: an interval, per-call and daily duration limits, a
 * color-ring status read by two helpers, and an optional avatar list.
 */
package com.alvevo.wedding.message.linksayhi.model

import com.bralefen.base.data.BaseDataInfo

class LinkSayhiPrepareResultBean : BaseDataInfo() {
    companion object {
        const val COLOR_RING_NONE = 0
        const val COLOR_RING_AUDIT_PASS = 1
        const val COLOR_RING_AUDITING = 2
    }

    var interval: Long = 0
    /**音视频打招呼单次时长上限*/
    var onceDurationLimit: Long = 0
    /**打招呼每日累计时长上限*/
    var dailyDurationLimit: Long = 0
    /**彩铃状态，0：未设置，1：审核通过，2：审核中 */
    var colorRingStatus: Int = COLOR_RING_NONE

    /**
     * Any nonzero status counts, so auditing (2) also returns true.
     */
    fun hasColorRing() = colorRingStatus != COLOR_RING_NONE

    fun isColorRingAuditPassed() = colorRingStatus == COLOR_RING_AUDIT_PASS

    /**头像列表（给滚动头像用）*/
    var scrollAvatarList: ArrayList<String>? = null
}
