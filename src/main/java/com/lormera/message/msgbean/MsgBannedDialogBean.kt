/*
 * Parcelable ban-dialog model that is deserialized straight from a custom message's data string
 * and works out how long the ban has left.
 */
package com.lormera.message.msgbean

import android.os.Parcelable
import android.text.TextUtils
import com.bralefen.utils.JSONUtils
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MsgBannedDialogBean(
        val title: String?,
        val content: String?,
        val current: Long = 0L,
        val type: Int = 0,
        val endAt: Long = 0L
) : Parcelable {

    /**
     * Multiplies the endAt minus current gap by 1000; for example, endAt 1060 and current 1000
     * give 60000, and the result is negative once current passes endAt.
     */
    fun remainTime(): Long {
        return (endAt - current) * 1000
    }

    companion object {

        /**
         * Returns null on empty data; otherwise the whole data string is mapped onto this class's
         * fields.
         */
        fun parseFromBaseMsgBean(baseCustomMsgBean: BaseCustomMsgBean): MsgBannedDialogBean? {
            if (TextUtils.isEmpty(baseCustomMsgBean.data)) {
                return null;
            }
            return JSONUtils.fromJson(MsgBannedDialogBean::class.java, baseCustomMsgBean.data)
        }
    }
}
