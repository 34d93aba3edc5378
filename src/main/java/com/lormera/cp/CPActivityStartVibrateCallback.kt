/*
 * When vibration permission succeeds, starts a pattern with 0 as the second argument, unlike the
 * event callback's -1; failure is ignored.
 */
package com.lormera.cp

import com.bralefen.baseui.permission.PermissionManager
import com.bralefen.utils.VibrateUtils

class CPActivityStartVibrateCallback : PermissionManager.PermissionRequstCallBack() {
    override fun onSuccess() {
        VibrateUtils.vibratePattern(longArrayOf(500, 1000, 500, 1000), 0, false)
    }

    override fun onFail() {
    }
}
