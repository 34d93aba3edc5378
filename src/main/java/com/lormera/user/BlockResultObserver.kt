/*
 * Handles the outcome of a block request: either way the loading indicator is hidden, a failure
 * shows its message as a short toast, and success marks the view model as blocked.
 */
package com.lormera.user

import androidx.lifecycle.Observer
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils

class BlockResultObserver<T>(private val activity: UserProfileActivity) :
    Observer<Either<Failure.FailureCodeMsg, String>> {
    override fun onChanged(result: Either<Failure.FailureCodeMsg, String>) {
        result.either({
            activity.hideLoading()
            ToastUtils.showShortToast(AppEnv.getContext(), it.message)
        }, {
            activity.hideLoading()
            activity.viewModel.isBlocked = true
        })
    }
}
