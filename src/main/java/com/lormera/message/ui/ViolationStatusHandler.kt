/*
 * Turns a report-status result into flags on the fragment's view model, then resumes the suspended
 * coroutine. Both failure and success resume with null, so the caller learns the outcome only
 * through those flags. On failure the flags keep their earlier values.
 */
package com.lormera.message.ui

import com.lormera.user.violation.ViolationStatusResponse
import com.lormera.user.violation.isReportRevoking
import com.lormera.user.violation.isReportSubmitting
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import kotlinx.coroutines.CancellableContinuation

class ViolationStatusHandler(val coroutine: CancellableContinuation<Any?>,val fragment: ChatFragment):(Either<Failure.FailureCodeMsg, ViolationStatusResponse>) -> Unit{
    override fun invoke(result: Either<Failure.FailureCodeMsg, ViolationStatusResponse>) {
        result.either(fnL = { _ ->
            LivingLog.log(ChatFragment.TAG, "get report status fail")
            coroutine.resume(null,null)
        }, fnR = { res ->
            LivingLog.log(ChatFragment.TAG, "get report status success, result:$res")
            res.reportStatus?.let {
                // isReported is true while a report is submitting or revoking, and isReportRevoked
                // only while it is revoking.
                it.toInt().let { status ->
                    fragment.viewModel?.isReported = isReportSubmitting(status) || isReportRevoking(status)
                    fragment.viewModel?.isReportRevoked = isReportRevoking(status)
                }
            }

            (res.isRewardReason)?.let {
                // A null isRewardReason leaves the previous flag value in place.
                fragment.viewModel?.isRewardReason = it
            }
            coroutine.resume(null,null)
        })
    }
}
