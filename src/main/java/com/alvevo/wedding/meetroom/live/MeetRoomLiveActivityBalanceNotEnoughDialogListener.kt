/*
 * Alert dialog listener for the balance-not-enough notice; clicking OK does nothing.
 */
package com.alvevo.wedding.meetroom.live

import com.alvevo.wedding.baseui.AlertDialogListener

/**
 * 余额不足提示
 */
class MeetRoomLiveActivityBalanceNotEnoughDialogListener internal constructor() : AlertDialogListener {
    override fun onClickOk() {
    }
}
