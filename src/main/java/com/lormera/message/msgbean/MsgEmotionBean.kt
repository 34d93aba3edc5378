package com.lormera.message.msgbean

/**
 * Type 50: a linked user played an emotion (dice, finger guess ...) on the seat; result is the
 * outcome to show at the end of the animation.
 */
data class MsgEmotionBean(
    val live_id: String?,
    val emotion_id: String?,
    val url: String?,
    val result: String?,
    val operate_by: UserOperatorPrivilegeBean?
) : BaseCustomMsgBean() {
    fun isValid(): Boolean = operate_by != null && !url.isNullOrEmpty()

    fun hasResult(): Boolean = !result.isNullOrEmpty()
}
