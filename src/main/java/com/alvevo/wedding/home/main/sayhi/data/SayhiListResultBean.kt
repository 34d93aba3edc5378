/*
 * Holds a greeting-list result: avatar strings, members, a show flag and a countdown.
 */
package com.alvevo.wedding.home.main.sayhi.data

import com.bralefen.base.data.BaseDataInfo

class SayhiListResultBean : BaseDataInfo() {

    var RandomAvatarList:ArrayList<String>? = null
    var list: ArrayList<SayhiMember>? = null
    var show:Boolean = false
    var countdown: Long = -1
    /**
     * Set when the object is created, so it records local construction time.
     */
    var localStartTime: Long = System.currentTimeMillis()
}
