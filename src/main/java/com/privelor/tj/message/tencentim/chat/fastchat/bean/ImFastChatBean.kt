/*
 * A quick-reply entry: an id plus the msg text the adapter displays.
 */
package com.privelor.tj.message.tencentim.chat.fastchat.bean

import com.bralefen.base.data.BaseDataInfo

class ImFastChatBean : BaseDataInfo() {
    var msgId: Long = 0
    var msg: String? = ""
}
