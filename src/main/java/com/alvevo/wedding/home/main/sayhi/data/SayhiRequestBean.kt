/*
 * Carries the parameters of greeting requests: a list of uids, a random mode, voice and text ids,
 * and an entry value. The companion constants list the values for random and entry.
 */
package com.alvevo.wedding.home.main.sayhi.data

import com.bralefen.base.data.BaseRequestInfo

class SayhiRequestBean: BaseRequestInfo() {

    companion object {
        /**
         * 不启用随机打招呼
         */
        const val RANDOM_NONE = 0

        /**
         * 启用语音
         */
        const val RANDOM_VOICE = 1

        /**
         * 启用语音+文本信息
         */
        const val RANDOM_VOICE_TEXT = 2

        /**
         * 启用文本信息
         */
        const val RANDOM_TEXT = 3


        /**
         * 不显示红点
         */
        const val GREET_ENTRY_NONE = 0

        /**
         * 显示在线推送arrow
         */
        const val GREET_ENTRY_ONLINENOTICE = 1

        /**
         * IM小秘书场景
         */
        const val GREET_ENTRY_IM = 2
    }

    /**
     * 打招呼预览判断接口及发送接口
     */
    var uids:ArrayList<Long>? = null

    /**
     * 是否是随机预览列表
     */
    var random:Int = 0
    /**
     * These default to 0, as do random and entry, so a request with no values set carries
     * RANDOM_NONE and GREET_ENTRY_NONE.
     */
    var voiceId:Long = 0
    var textId:Long = 0

    /**
     * 是否显示打招呼红点
     */
    var entry:Int = 0

}
