/*
 * Custom message holding a URL, considered valid only when non-empty.
 */
package com.lormera.message.msgbean

import android.text.TextUtils

data class MsgSchemaBean(var url: String) : BaseCustomMsgBean() {
    fun isValid(): Boolean {
        return !TextUtils.isEmpty(url)
    }


}
