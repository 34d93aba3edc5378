/*
 * Describes one greeting entry. isAuditPassed accepts random or no-choice picks; otherwise state
 * must equal AuditPass's ordinal, so a null state fails.
 */
package com.lormera.greet.bean

import com.lormera.user.bean.CommonAuditState as AuditState
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize writes only constructor properties, so isChooseNone and isRandom come back false after
 * unparceling.
 */
@Parcelize
data class GreetInfoBean(
    val id: String,
    var name: String?,
    var data: String?,
    var state: Int? = null,
    var duration: Int = 0,
    var isPlay: Boolean? = null,
    var path: String? = null
) : Parcelable {
    /** 标识不选择打招呼内容 **/
    var isChooseNone: Boolean = false

    /** 标识打招呼内容是否随机选取 **/
    var isRandom: Boolean = false

    /** @return 当前打招呼内容是否审核通过，随机或不选择时也返回true **/
    fun isAuditPassed(): Boolean = isRandom || isChooseNone || state == AuditState.AuditPass.ordinal
}
