/*
 * Custom message holding a toast text and room id, both empty by default.
 */
package com.lormera.cp.model

import com.lormera.message.msgbean.BaseCustomMsgBean

class CPLinkNoFaceMsg : BaseCustomMsgBean() {
    var toastText: String? = ""
    var roomId: String? = ""
}
