/*
 * Waits up to 2000 ms for a report status from the view model, and if nothing or null comes back
 * it posts ShowMoreDialogRunnable to the UI thread.
 */
package com.lormera.message.ui

import com.bralefen.utils.ThreadUtils
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun ChatFragment.showMoreDialogAfterReportStatus() {
    // If viewModel is null, nothing ever resumes the continuation, so this ends as null after 2000
    // ms and the fallback dialog runs.
    val getReportStatus = withTimeoutOrNull(2000) {
        suspendCancellableCoroutine<Any?> { continuation ->
            viewModel?.checkIsReportStatus(ViolationStatusHandler(continuation, this@showMoreDialogAfterReportStatus))
        }
    }
    // No report status within the timeout: fall back on the UI thread
    getReportStatus ?: ThreadUtils.runOnUiThread(ShowMoreDialogRunnable(this))
}
