/*
 * Handles the reply to the own-profile request. On code 0 it casts the data to ProfileMeResponse
 * and stores its audit state, base info and page info through CYUserManager. On any other code it
 * sends Either.Left built from the response.
 */
package com.alvevo.wedding.user.model

import com.lormera.user.CYUserManager
import com.lormera.user.me.ProfileMeResponse
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure.FailureCodeMsg
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

internal class GetMyDetailListener(
    private val onResult: (
        either: Either<FailureCodeMsg, ProfileMeResponse>
    ) -> Unit,
) : RequestListener {

    override fun onResponse(request: IRequest, response: IResponse) {
        if (response.code == 0) {
            val data = response.data as ProfileMeResponse

            // 数据
            val baseInfo = data.baseInfo
            val pageInfo = data.pageInfo

            CYUserManager.run {
                // 认证状态
                saveUserAuditVerifyState(data.getProfileMeState())
                // 基础信息
                saveUserBaseInfo(baseInfo)
                // 扩展信息
                saveUserExtendInfo(pageInfo)
            }

            // The cache is written first, so the callback already sees the saved state, base info
            // and page info.
            onResult(Either.Right(data))
        } else {
            onResult(Either.Left(response.toFailureCodeMsg()))
        }
    }
}
