package com.alvevo.wedding.floatwindow

import android.os.Bundle

/** What CPLinkCore tells about the CP call's room: entering, leaving, errors and the default beauty. */
interface CPLinkCoreListener {
    fun onCloudError(errCode: Int, errMsg: String?, extraInfo: Bundle?)

    fun onConnectionRecovery()

    fun onSetDefaultBeauty()

    fun onRemoteUserLeaveRoom(reason: Int, uid: String?)

    fun onEnterRoomSuccess()

    fun onExitRoomSuccess(reason: Int)
}
