/*
 * Shows a toast for each observed block result: the failure's message, or a fixed success text;
 * the success string itself is ignored.
 */
package com.lormera.message.ui

import androidx.lifecycle.Observer
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils

internal object BlockObserver : Observer<Either<Failure.FailureCodeMsg, String>> {
    override fun onChanged(t: Either<Failure.FailureCodeMsg, String>?) {
        // A null emission throws here.
        t!!.either(
            {
                ToastUtils.showShortToast(AppEnv.getContext(), it?.message)
            },
            {
                ToastUtils.showShortToast(AppEnv.getContext(), "拉黑成功")
            }
        )
    }
}
