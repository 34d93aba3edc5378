/*
 * Once vibration permission succeeds, plays a fixed pattern with -1 as the second argument; a
 * failed request is ignored.
 */
package com.lormera.cp

import com.bralefen.baseui.permission.PermissionManager
import com.bralefen.utils.VibrateUtils

class CPActivityEventVibrateCallback : PermissionManager.PermissionRequstCallBack() {
    override fun onSuccess() {
        VibrateUtils.vibratePattern(longArrayOf(266, 160, 266, 160), -1, false)
    }

    override fun onFail() {
    }
}
