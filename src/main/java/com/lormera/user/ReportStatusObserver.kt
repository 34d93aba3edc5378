/*
 * Reacts to a revoke-violation result by hiding the loading indicator and showing a short toast:
 * the failure's own message on error, or a fixed resource string on success.
 */
package com.lormera.user

import androidx.lifecycle.Observer
import com.banyutj.tj.R
import com.lormera.user.violation.revoke.RevokeViolationResponse
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils

class ReportStatusObserver<T>(private val activity: UserProfileActivity) :
    Observer<Either<Failure.FailureCodeMsg, RevokeViolationResponse>> {
    override fun onChanged(result: Either<Failure.FailureCodeMsg, RevokeViolationResponse>) {
        result.either({
            activity.hideLoading()
            ToastUtils.showShortToast(AppEnv.getContext(), it.message)
        }, {
            // The response body is not read; success is shown only through the resource text.
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.revoke_violation_tip))
            activity.hideLoading()
        })
    }
}
