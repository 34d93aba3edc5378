/*
 * Result holding a list of SayhiUnAllowedUserBean entries, null when absent.
 */
package com.alvevo.wedding.home.main.sayhi.data

import com.bralefen.base.data.BaseDataInfo

class SayhiResultBean: BaseDataInfo() {

    var unAllowedUser:ArrayList<SayhiUnAllowedUserBean>? = null
}
