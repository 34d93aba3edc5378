/*
 * Holds the uid and source of a revoke request and forwards revoke calls to ViolationService,
 * whose LiveData carries the outcome as either a failure or a response.
 */
package com.lormera.user.violation.revoke

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lormera.user.violation.ViolationService
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

class RevokeViolationViewModel : ViewModel() {

    var from = 0

    var uid: String? = null

    private val violationServie = ViolationService()

    fun observerRevokeReportResult(): MutableLiveData<Either<Failure.FailureCodeMsg, RevokeViolationResponse>> =
        violationServie.observerRevokeReportResult

    fun revokeReportReq(uid: String?, imageList: List<String>, description: String) {
        // A null uid sends nothing, so observers get no update.
        if (uid != null) {
            violationServie.revokeReportReq(uid, imageList, description)
        }
    }

}
