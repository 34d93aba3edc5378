/*
 * Holds one chat row: its view type, optional source message, text and prepared spans, a
 * background URL with a default drawable, and sender and message identifiers.
 */
package com.alvevo.wedding.party.ui

import com.banyutj.tj.R
import com.lormera.message.msgbean.BaseCustomMsgBean
import com.alvevo.wedding.span.wrapper.BaseSpannableImp

data class ChatMsgBean(
    val type: Int,
    val msgBean: BaseCustomMsgBean? = null,
    var content: CharSequence? = null,
    var preSpan: BaseSpannableImp? = null,
    var bgUrl: String? = null,
    var bgRes: Int = R.drawable.shape_corner_8_blackalpha20,
    var uid: String? = null,
    var msg_id: Long? = null,
    var displayed: Boolean? = false,
    var from: String? = null
) {
}
