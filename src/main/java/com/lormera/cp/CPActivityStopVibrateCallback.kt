/*
 * After a successful permission callback, cancels any ongoing vibration; a failed request does
 * nothing.
 */
package com.lormera.cp

import com.bralefen.baseui.permission.PermissionManager
import com.bralefen.utils.VibrateUtils

class CPActivityStopVibrateCallback : PermissionManager.PermissionRequstCallBack() {
    override fun onSuccess() {
        VibrateUtils.cancelVibration()
    }

    override fun onFail() {
    }
}
