/*
 * Logs a failed link disconnect to LivingLog with the same texts as
 * ObserveLinkDisconnectFailureHandler, but shows no toast to the user.
 */
package com.alvevo.wedding.meetroom.watch

import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog

internal object ObserveLinkDisconnectLogger : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        if (failure is Failure.FailureCodeMsg) {
            LivingLog.log("LinkWatchManager", "---observableLinkDisconnect--- errcode:${failure.code},errmsg:${failure.message}")
        } else {
            LivingLog.log("LinkWatchManager", "---observableLinkDisconnect--- errmsg:$failure")
        }
    }
}
