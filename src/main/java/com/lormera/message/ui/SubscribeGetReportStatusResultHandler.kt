/*
 * On a successful report-status response, shows the fixed revoke_violation_tip string as a short
 * toast. The response's contents are never read.
 */
package com.lormera.message.ui

import com.banyutj.tj.R
import com.lormera.user.violation.revoke.RevokeViolationResponse
import com.bralefen.env.AppEnv
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils

internal object SubscribeGetReportStatusResultHandler : (RevokeViolationResponse) -> Unit {
    override fun invoke(response: RevokeViolationResponse) {
        ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.revoke_violation_tip))
    }
}
