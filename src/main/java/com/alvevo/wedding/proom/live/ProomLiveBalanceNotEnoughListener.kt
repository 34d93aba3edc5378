/*
 * Shared instance whose onClickOk returns Unit, so confirming runs no action.
 */
package com.alvevo.wedding.proom.live

import com.alvevo.wedding.baseui.AlertDialogListener

/** 余额不足弹窗监听器 */
internal object ProomLiveBalanceNotEnoughListener : AlertDialogListener {
    override fun onClickOk() = Unit
}
