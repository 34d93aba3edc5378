/*
 * Custom message extending BaseCustomMsgBean that carries roomId, punishSeconds, punishReason and
 * an alertAlways flag.
 */
package com.lormera.cp.model

import com.lormera.message.msgbean.BaseCustomMsgBean

class CPLinkViolationMsg : BaseCustomMsgBean() {
    var roomId: String? = ""
    var punishSeconds: Long? = 0
    var punishReason: String? = ""
    var alertAlways: Boolean? = false
}
