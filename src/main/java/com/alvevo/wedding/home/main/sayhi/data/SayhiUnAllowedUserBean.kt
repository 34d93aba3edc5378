/*
 * Pairs a uid with a text message and an optional voice message.
 */
package com.alvevo.wedding.home.main.sayhi.data

import com.bralefen.base.data.BaseDataInfo

class SayhiUnAllowedUserBean: BaseDataInfo() {

    var uid:String? = ""
    var textMsg:String? = ""
    var VoiceMsg:SayhiResultVoiceMsgBean? = null
}
