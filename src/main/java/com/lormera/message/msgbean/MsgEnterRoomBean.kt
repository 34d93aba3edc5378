package com.lormera.message.msgbean

import com.alvevo.wedding.notice.TextElementBean

/**
 * Type 21: a user entered the room. tip_type 1 with matchmaker_tip adds a matchmaker hint row.
 */
data class MsgEnterRoomBean(
    val live_id: String?,
    val operate_by: UserOperatorPrivilegeBean?,
    val text: String?,
    val text_element: List<TextElementBean>?,
    val matchmaker_tip: List<TextElementBean>?,
    val tip_type: Int?,
    val bg_type: Int?,
    val enter_effect_text: String?
) : BaseCustomMsgBean()
