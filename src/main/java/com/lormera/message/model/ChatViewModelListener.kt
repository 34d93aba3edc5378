/*
 * Callbacks a chat view model uses to drive its screen: prompts, adding and updating messages,
 * stopping sound, the block query and send success.
 */
package com.lormera.message.model

interface ChatViewModelListener {
    /**
     * 展示头像上传提示界面
     */
    fun showAvatarUpload()

    /**
     * 展示充值界面
     */
    fun showRecharge(subtext: String)

    /**
     * 添加消息
     */
    fun addMessage(info: MessageInfo)

    /**
     * 取消悬浮声音播放
     */
    fun stopCurrentSound()

    /**
     * 更新消息
     */
    fun updateMessage(info: MessageInfo)

    fun isBlocked(): Boolean

    fun onSendIMMessageSuccess()

}
