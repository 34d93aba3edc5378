package com.lormera.message.tencentim.conversation2

/**
 * Stored by ordinal in Income.orderType, which defaults to IT_NONE. New values must only be
 * appended.
 */
enum class OrderType {
    IT_NONE, //无聊天礼物
    IT_IM, //付费聊天
    IT_AUDIO, //付费语音
    IT_VIDEO, //付费视频
    IT_GIFT, //礼物
}
