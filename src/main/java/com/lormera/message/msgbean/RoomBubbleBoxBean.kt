package com.lormera.message.msgbean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 *   @Description:     房间引导气泡消息盒
 */
@Parcelize
data class RoomBubbleBoxBean(val uri: String?) : Parcelable
