/*
 * Handles the reply to the request that enables both chat types. On code 200 it may refresh the
 * cached user detail through UserManager and then shows a fixed confirmation toast. On other codes
 * it shows the message from the response's FailureCodeMsg.
 */
package com.alvevo.wedding.user.model

import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.user.UserManager
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

internal object UpdateChatBothListener : RequestListener {

    override fun onResponse(request: IRequest, response: IResponse) {
        if (response.code == 200) {
            // the modify request parses a ModifyUserInfoResponse: only a UserDetailBean replaces the cached detail
            (response.data as? UserDetailBean)?.let { UserManager.updateUserDetail(it, response.error) }
            // Shown on every 200 reply, whether or not the cached detail was replaced.
            ToastUtils.showShortToast(AppEnv.getContext(), "接听类型设置为支持视频和语音")
        } else {
            val failureMsg = response.toFailureCodeMsg()
            ToastUtils.showShortToast(AppEnv.getContext(), failureMsg.message)
        }
    }
}
