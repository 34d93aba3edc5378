/*
 * Data bean carrying one nullable invite id, null until assigned.
 */
package com.alvevo.wedding.message.linksayhi.model

import com.bralefen.base.data.BaseDataInfo

class SystemLinkCallResultBean : BaseDataInfo() {
    /**打电话邀请的Id*/
    var inviteId: String? = null
}
