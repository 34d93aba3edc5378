package com.lormera.message.msgbean

/**
 * sound          是        string  IOS声音url（公网）
 * badge_mode     是        int     IOS角标递增展示数量
 * mutable_content否        bool    IOS能否修改推送内容
 * image          否        string  图片链接（公网）
 * @param sound String?
 * @param badgeMode Int
 * @param mutableContent Boolean
 * @param image String?
 */
data class ApnsOptions(
    val badgeMode: Int,
    val image: String?,
    val mutableContent: Boolean,
    val sound: String?
)
