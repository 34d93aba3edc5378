/*
 * isLinked returns true on every call, and showLinkDialog returns without doing anything.
 */
package com.alvevo.wedding.proom.live

import com.alvevo.wedding.emotion.EmotionDialogListener

/** 表情弹窗监听，固定为已上麦并禁用链接弹窗 */
internal object ProomLiveEmotionDialogListener : EmotionDialogListener {
    override fun isLinked(): Boolean = true

    override fun showLinkDialog() {
    }
}
