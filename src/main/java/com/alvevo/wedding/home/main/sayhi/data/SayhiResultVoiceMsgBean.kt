/*
 * Describes a voice message by uuid, url and integer duration.
 */
package com.alvevo.wedding.home.main.sayhi.data

import com.bralefen.base.data.BaseDataInfo

class SayhiResultVoiceMsgBean : BaseDataInfo() {

    var uuid:String? = ""
    var url:String? = ""
    var duration:Int = 0
}
