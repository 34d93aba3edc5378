/*
 * One shared observer for report-status results. A failure toasts its message and a success toasts
 * a fixed revoke tip; neither path reads anything else from the result.
 */
package com.lormera.message.ui

import androidx.lifecycle.Observer
import com.lormera.user.violation.revoke.RevokeViolationResponse
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

internal object SubscribeGetReportStatusObserver :
    Observer<Either<Failure.FailureCodeMsg, RevokeViolationResponse>> {
    override fun onChanged(either: Either<Failure.FailureCodeMsg, RevokeViolationResponse>) {
        // Both handlers are singleton objects, so nothing is allocated for each change.
        either.either(fnL = SubscribeGetReportStatusFailureHandler,
            fnR = SubscribeGetReportStatusResultHandler)
    }
}
