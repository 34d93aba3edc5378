/*
 * Listener object for the kick request, with no state and no result returned to the caller. On
 * code 200 it shows a short toast with the localized kick-out success text. Otherwise the toast
 * carries the message taken from the response's FailureCodeMsg.
 */
package com.alvevo.wedding.user.model

import com.banyutj.tj.R
import com.bralefen.env.AppEnv
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

internal object RoomKickListener : RequestListener {

    override fun onResponse(request: IRequest, response: IResponse) {
        if (response.code == 200) {
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.kick_out_room_success))
        } else {
            val failureMsg = response.toFailureCodeMsg()
            ToastUtils.showShortToast(AppEnv.getContext(), failureMsg.message)
        }
    }
}
