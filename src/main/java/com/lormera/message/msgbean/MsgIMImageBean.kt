/*
 * Holds an image message's size and two point strings, and picks the string for a given user. The
 * sender is matched before the receiver, so a user matching both gets point.
 */
package com.lormera.message.msgbean

import android.text.TextUtils

data class MsgIMImageBean(
    val image: String?,
    val width: Int?,
    val height: Int?,
    val point: String?,
    val receiver_point: String?,
    val point_type: Int?
) : MsgIMBean() {

    fun getPointStr(myUid: String): String? {
        if (TextUtils.equals(myUid, this.operate_by?.uid)) {
            return point
        }
        if (TextUtils.equals(myUid, this.receiver?.uid)) {
            return receiver_point
        }
        return null
    }
}
