/*
 * Describes one member of a greeting list, with a numeric status, identity strings and a selected
 * flag that starts true.
 */
package com.alvevo.wedding.home.main.sayhi.data

import com.bralefen.base.data.BaseDataInfo

class SayhiMember : BaseDataInfo() {

    companion object{
        /**
         * 未知
         */
        const val STATUS_NONE = 0

        /**
         * 在线
         */
        const val STATUS_ONLINE = 2

        /**
         * 离线
         */
        const val STATUS_OFFLINE = 4
    }

    var status:Int = 0
    var uid:String? = ""
    var nickname:String? = ""
    var avatar:String? = ""
    var selected:Boolean = true

    /**
     * True only for STATUS_ONLINE (2); STATUS_NONE, STATUS_OFFLINE and any other value give false.
     */
    fun isOnline(): Boolean{
        return status == STATUS_ONLINE
    }
}
