/*
 * Reports a failed live-info request. A failure carrying a code and message is logged with both,
 * and its message is toasted; any other failure is logged as it stands and a generic retry-later
 * toast is shown. As a function object, it can be passed wherever a (Failure) -> Unit handler is
 * expected.
 */
package com.alvevo.wedding.meetroom.watch

import com.banyutj.tj.R
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils

internal object MeetRoomWatchLiveInfoFailureHandler : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        if (failure is Failure.FailureCodeMsg) {
            LivingLog.error(
                "MeetRoomWatchFragment",
                "---subscribeGetLiveInfo--- errcode:${failure.code},errmsg:${failure.message}"
            )
            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
        } else {
            LivingLog.error("MeetRoomWatchFragment", "---subscribeGetLiveInfo--- errmsg:${failure}")
            ToastUtils.showShortToast(
                AppEnv.getContext(), StringUtils.getString2(
                    R.string.network_request_failure_later_retry
                )
            )
        }
    }
}
