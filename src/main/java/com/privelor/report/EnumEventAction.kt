/*
 * User and app lifecycle actions that can be reported; value is sent as the event number.
 */
package com.privelor.report

import androidx.annotation.Keep

@Keep
enum class EnumEventAction(val value: Int) {
    TYPE_NONE(0),
    TYPE_VIEW_PROFILE(1), // 点击看资料
    TYPE_INTO_IM(2), //点击去聊天
    TYPE_INVITE_LINK(3),
    TYPE_TO_BACKEND(4), //app切后台
    TYPE_TO_FRONT(5), //app切回前台
}
