package com.lormera.cp

/**
 * Callbacks from showing the floating window: cancelled, or awaiting permission.
 */
interface WatchesLiveFloatWindowPermissionListener {
    fun onCancel()

    fun waitingForPermission()
}
