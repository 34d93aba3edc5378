package com.lormera.message.msgbean

import android.os.Parcelable
import com.alvevo.wedding.notice.TextElementBean
import kotlinx.android.parcel.Parcelize

/**
 * 进场浮层场景
 * @param uri String?
 * @param text_element List<TextElementBean>?
 */
@Parcelize
data class EnterEffectFloatBean(
    val uri: String?,
    val text_element:List<TextElementBean>?
) : Parcelable
