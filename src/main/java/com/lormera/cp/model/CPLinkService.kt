/*
 * Wraps the server calls for a link (invite check, apply, accept, reject, cancel, connect, mute,
 * mask, status, join failure and disconnect) and turns each response into a callback value.
 * Requests go out in one of two ways. Some use HttpRequestBuilder with a gateway path and a
 * response class. Others get a new engine from HttpEngineFactory carrying a typed request built
 * from a parameter map, attach their listener and then call start(). Results come back as an
 * Either of FailureCodeMsg or a bean, a Boolean, or a DisconnectResult. The only shared state is
 * isDisconnecting, which linkDisconnect sets and the disconnect responses clear.
 */
package com.lormera.cp.model

import android.text.TextUtils

import com.lormera.cp.request.CPLinkApplyRequest
import com.lormera.cp.request.CPLinkConnectRequest
import com.lormera.cp.request.CPLinkDisconnectRequest
import com.lormera.cp.request.CPLinkGetStatusRequest
import com.lormera.cp.request.CPLinkMaskRequest
import com.lormera.cp.request.CPLinkMuteRequest
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure.FailureCodeMsg
import com.bralefen.manager.LogManager
import com.bralefen.request.HttpRequestBuilder
import com.bralefen.request.ModelRequestListener
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class CPLinkService {

    companion object {
        private const val TAG = "CPLinkService"
    }

    /**
     * Blocks linkDisconnect from sending a second request while one is pending. Only
     * linkDisconnect sets it. It is cleared only when a response reaches the listener of
     * linkDisconnect or endLink.
     */
    private var isDisconnecting = false

    fun checkInvite(
        inviteId: String?,
        listener: ModelRequestListener<MsgIMLinkApplyBean>?
    ) {
        // Hands the caller's listener straight to the builder, which parses the body into
        // MsgIMLinkApplyBean; a null listener is passed through unchanged.
        HttpRequestBuilder.create()
            .setPath("/gw/bizMain/link/checkInvite")
            .setResponseClass(MsgIMLinkApplyBean::class.java)
            .addParam("inviteId", inviteId)
            .listener(listener)
            .execute()
    }

    fun endLink(
        showToast: Boolean,
        roomId: String?,
        onResult: (DisconnectResult) -> Unit,
    ) {
        // Success is response code 200. Any other code becomes a FailureCodeMsg whose code is
        // carried in DisconnectResult, and a toast appears only when showToast is true.
        HttpRequestBuilder.create()
            .setPath("/gw/bizMain/link/endLink")
            .setResponseClass(DisconnectResult::class.java)
            .addParam("roomId", roomId)
            .setListener(object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    // Clears the shared flag even though endLink never sets it, so an endLink
                    // response also releases a pending linkDisconnect guard.
                    isDisconnecting = false
                    if (response.code == 200) {
                        LogManager.getInstance().log(TAG, "cancel link, roomId: $roomId")
                        onResult(DisconnectResult(true))
                    } else {
                        val msg = response.toFailureCodeMsg()
                        if (showToast) {
                            ToastUtils.showShortToast(AppEnv.getContext(), msg.message)
                        }
                        onResult(DisconnectResult(false, msg.code))
                    }
                }

            })
            .execute()
    }

    fun getLinkedInfo(
        linkId: String,
        onResult: (Either<FailureCodeMsg, CPLinkInfoBean>) -> Unit
    ) {
        // This request takes string values only, and the id goes under the snake_case key link_id,
        // while the builder-based calls use camelCase keys such as inviteId.
        val param = HashMap<String, String>()
        param["link_id"] = linkId
        val request = CPLinkGetStatusRequest(param)
        val okHttpEngine = HttpEngineFactory.createOkHttpEngine()
        // The request is attached and the listener registered before start(); each call gets its
        // own engine from the factory.
        okHttpEngine.request(request)
        okHttpEngine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                // Both checks must pass, so a 200 response whose data is not a CPLinkInfoBean is
                // still reported as a Left failure.
                if (response.code == 200 && response.data is CPLinkInfoBean) {
                    val data = response.data as CPLinkInfoBean
                    onResult(Either.Right(data))
                } else {
                    val msg = response.toFailureCodeMsg()
                    onResult(Either.Left(msg))
                }
            }

        })
        okHttpEngine.start()
    }

    fun linkAccept(
        inviteId: String?,
        onResult: (Either<FailureCodeMsg, CPLinkStreamBean>) -> Unit
    ) {
        HttpRequestBuilder.create()
            .setPath("/gw/bizMain/link/accept")
            .setResponseClass(CPLinkStreamBean::class.java)
            .addParam("inviteId", inviteId)
            .setListener(object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    // Success is decided by the parsed data type alone, not by the response code,
                    // so any response carrying a CPLinkStreamBean counts as accepted.
                    if (response.data is CPLinkStreamBean) {
                        val data = response.data as CPLinkStreamBean
                        onResult(Either.Right(data))
                    } else {
                        val msg = response.toFailureCodeMsg()
                        onResult(Either.Left(msg))
                    }
                }
            })
            .execute()
    }

    fun linkApply(
        uid: String,
        isVoice: Boolean,
        onResult: (Either<FailureCodeMsg, CPLinkTicketBean>) -> Unit
    ) {
        // The map is typed Any because is_voice is sent as a Boolean next to the string target.
        val param = HashMap<String, Any>()
        param["target"] = uid
        param["is_voice"] = isVoice
        val request = CPLinkApplyRequest(param)
        val okHttpEngine = HttpEngineFactory.createOkHttpEngine()
        okHttpEngine.request(request)
        okHttpEngine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                // As in linkAccept, only the presence of a CPLinkTicketBean marks success,
                // whatever the response code.
                if (response.data is CPLinkTicketBean) {
                    val data = response.data as CPLinkTicketBean
                    onResult(Either.Right(data))
                } else {
                    onResult(Either.Left(response.toFailureCodeMsg()))
                }
            }
        })
        okHttpEngine.start()
    }

    fun linkCancel(reason: Int, inviteId: String, onResult: (Boolean) -> Unit) {
        // An inviteId of "0" is treated as nothing to cancel, so onResult(true) fires
        // synchronously and no request is sent.
        if(TextUtils.equals("0",inviteId)){
            onResult(true)
            return;
        }
        HttpRequestBuilder.create()
            .setPath("/gw/bizMain/link/cancel")
            .setResponseClass(CPLinkStreamBean::class.java)
            .addParam("inviteId", inviteId)
            .setListener(object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    // Unlike endLink, success here is code 0, and any other code always shows a
                    // toast, because there is no showToast switch.
                    if (response.code == 0) {
                        LogManager.getInstance().log(TAG, "cancel link, inviteId: $inviteId")
                        onResult(true)
                    } else {
                        val msg = response.toFailureCodeMsg()
                        ToastUtils.showShortToast(AppEnv.getContext(), msg.message)
                        onResult(false)
                    }
                }

            })
            .execute()
    }

    fun linkConnect(
        ticketId: String,
        isMask: Boolean,
        onResult: (Either<FailureCodeMsg, CPLinkInfoBean>) -> Unit
    ) {
        val param = HashMap<String, Any>()
        param["ticket_id"] = ticketId
        // The same is_masked key is sent later by linkMenglian for an existing link.
        param["is_masked"] = isMask
        val request = CPLinkConnectRequest(param)
        val okHttpEngine = HttpEngineFactory.createOkHttpEngine()
        okHttpEngine.request(request)
        okHttpEngine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                if (response.data is CPLinkInfoBean) {
                    val data = response.data as CPLinkInfoBean
                    onResult(Either.Right(data))
                    // The log line is written after onResult returns, so it follows whatever the
                    // callback does.
                    LogManager.getInstance().log(TAG, "link connect, ticketId: $ticketId, isMask:$isMask")
                } else {
                    val msg = response.toFailureCodeMsg()
                    onResult(Either.Left(msg))
                }
            }

        })
        okHttpEngine.start()
    }

    fun linkDisconnect(
        showToast: Boolean,
        reason: Int,
        linkId: String,
        onResult: (DisconnectResult) -> Unit,
    ) {
        // A call made while an earlier disconnect is pending returns at once without invoking
        // onResult, so the caller gets no callback for the dropped request.
        if (isDisconnecting) return
        isDisconnecting = true
        val param = HashMap<String, Any>()
        param["link_id"] = linkId
        param["reason"] = reason
        val request = CPLinkDisconnectRequest(param)
        val okHttpEngine = HttpEngineFactory.createOkHttpEngine()
        okHttpEngine.request(request)
        okHttpEngine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                isDisconnecting = false
                // For example, code 200 yields DisconnectResult(true), while any other code yields
                // DisconnectResult(false, msg.code) after an optional toast.
                if (response.code == 200) {
                    LogManager.getInstance().log(TAG, "cancel link, ticketId: $linkId")
                    onResult(DisconnectResult(true))
                } else {
                    val msg = response.toFailureCodeMsg()
                    if (showToast) {
                        ToastUtils.showShortToast(AppEnv.getContext(), msg.message)
                    }
                    onResult(DisconnectResult(false, msg.code))
                }
            }
        })
        okHttpEngine.start()
    }

    fun linkJoinFailed(
        roomId: String?,
        onResult: (Either<FailureCodeMsg, CPLinkTicketBean>) -> Unit
    ) {
        // Posts roomId to joinFailed, and as in linkApply only a CPLinkTicketBean in the response
        // marks success.
        HttpRequestBuilder.create()
            .setPath("/gw/bizMain/link/joinFailed")
            .setResponseClass(CPLinkTicketBean::class.java)
            .addParam("roomId", roomId)
            .setListener(object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    if (response.data is CPLinkTicketBean) {
                        val data = response.data as CPLinkTicketBean
                        onResult(Either.Right(data))
                    } else {
                        onResult(Either.Left(response.toFailureCodeMsg()))
                    }
                }

            })
            .execute()
    }

    fun linkMenglian(
        linkId: String,
        menglian: Boolean,
        onResult: (Either<FailureCodeMsg, Boolean>) -> Unit
    ) {
        val param = HashMap<String, Any>()
        param["link_id"] = linkId
        param["is_masked"] = menglian
        val request = CPLinkMaskRequest(param)
        val okHttpEngine = HttpEngineFactory.createOkHttpEngine()
        okHttpEngine.request(request)
        okHttpEngine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                // On code 200 the callback echoes the menglian value that was requested, not
                // anything read from the response.
                if (response.code == 200) {
                    onResult(Either.Right(menglian))
                } else {
                    val msg = response.toFailureCodeMsg()
                    onResult(Either.Left(msg))
                }
            }
        })
        okHttpEngine.start()
    }

    fun linkMute(
        linkId: String,
        mute: Boolean,
        onResult: (Either<FailureCodeMsg, Boolean>) -> Unit
    ) {
        val param = HashMap<String, Any>()
        param["link_id"] = linkId
        param["muted"] = mute
        val request = CPLinkMuteRequest(param)
        val okHttpEngine = HttpEngineFactory.createOkHttpEngine()
        okHttpEngine.request(request)
        okHttpEngine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                // As in linkMenglian, success returns the requested mute value back to the caller
                // rather than a value from the server.
                if (response.code == 200) {
                    onResult(Either.Right(mute))
                } else {
                    val msg = response.toFailureCodeMsg()
                    onResult(Either.Left(msg))
                }
            }
        })
        okHttpEngine.start()
    }

    fun linkReject(
        reason: Int,
        inviteId: String,
        showToast: Boolean,
        onResult: (Boolean) -> Unit
    ) {
        HttpRequestBuilder.create()
            .setPath("/gw/bizMain/link/reject")
            .setResponseClass(CPLinkStreamBean::class.java)
            .addParam("inviteId", inviteId)
            .setListener(object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    // Success is code 0, matching linkCancel, but here the failure toast depends
                    // on showToast.
                    if (response.code == 0) {
                        onResult(true)
                    } else {
                        val msg = response.toFailureCodeMsg()
                        if (showToast) {
                            ToastUtils.showShortToast(AppEnv.getContext(), msg.message)
                        }
                        onResult(false)
                    }
                }
            })
            .execute()
    }
}
