/*
 * A Runnable that logs and opens the fragment's more dialog whenever it runs.
 */
package com.lormera.message.ui

import com.bralefen.utils.LivingLog

class ShowMoreDialogRunnable(val fragment: ChatFragment) : Runnable {
    override fun run() {
        LivingLog.log(ChatFragment.TAG, "show more dialog")
        fragment.showMoreDialog()// 展示更多对话框
    }
}
