/*
 * Logs a failed link disconnect under the LinkWatchManager tag without any toast, adding the error
 * code when the failure is a FailureCodeMsg.
 */
package com.alvevo.wedding.watch

import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog

internal val DisconnectLogHandler = { failure: Failure ->
    when (failure) {
        is Failure.FailureCodeMsg -> {
            LivingLog.log("LinkWatchManager", "---observableLinkDisconnect--- errcode:${failure.code},errmsg:${failure.message}")
        }

        else -> {
            LivingLog.log("LinkWatchManager", "---observableLinkDisconnect--- errmsg:$failure")
        }
    }
}
