/*
 * Callbacks for message list actions: resend, click, long click, entering a live room, music
 * pause, gift panel, video and voice calls.
 */
package com.lormera.message.ui

import com.lormera.message.model.MessageInfo

interface ChatMessageListListener {
    fun reSendMessage(info: MessageInfo)
    fun clickMessage(info: MessageInfo)
    fun longClickMessage(info: MessageInfo?)
    fun onEnterLive(liveId: String?, liveType: Int?)
    fun pauseMusic(pause: Boolean)
    fun onShowGiftPanel(from: String)
    fun callVideo()
    fun callVoice()
}
