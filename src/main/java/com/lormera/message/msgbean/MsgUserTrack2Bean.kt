/*
 * Records who operated and an event type, and isDashan reports whether that event type is 1.
 */
package com.lormera.message.msgbean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * event_type has no default, so each construction must pass it, while operate_by may be left out
 * and becomes null.
 */
@Parcelize
data class MsgUserTrack2Bean(
    val operate_by: UserOperatorBean? = null,
    val event_type: Int?
): BaseCustomMsgBean(), Parcelable {
    /**
     * For example, event_type = 1 gives true, while 2 or null gives false.
     */
    val isDashan: Boolean
        get() = event_type != null && event_type == 1
}
