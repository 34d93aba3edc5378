/*
 * Holds a chat participant's profile. Every field is mutable and nullable, so readers must handle
 * unset values.
 */
package com.lormera.message.chatadapter

import com.lormera.message.msgbean.IMBubbleBoxBean

class MessageUser {
    var nickname:String? = null
    var uid:String? = null
    var avatar:String? = null
    var liveId:String? = null
    var age:Int? = null
    var gender:Int? = null
    var video:String? = null
    var liveType:Int? = null
    var imBubble:IMBubbleBoxBean? = null
    val isMale:Boolean
        get() {
            // A null gender becomes 0, so only 1 counts as male; 2 or null give false.
            return (gender?:0) == 1
        }
}
