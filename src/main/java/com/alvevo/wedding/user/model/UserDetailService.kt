/*
 * Issues user-profile requests and turns their outcomes into callbacks or toasts. The two fetch
 * methods serialize their parameters to JSON with Gson and use createOkHttpEngineExt. The update
 * methods pass a map to ModifyUserInfoRequest and use createOkHttpEngine. updateChatBoth and
 * updateNotDisturb each nest their setting inside a chat_setting map. updateNotDisturb goes
 * through updateDetail, so its result is also cached by UpdateDetailListener.
 */
package com.alvevo.wedding.user.model

import com.lormera.cp.model.CPChatType
import com.lormera.user.me.ProfileMeResponse
import com.lormera.user.me.UserDetailMeRequest
import com.lormera.user.modify.ModifyUserInfoRequest
import com.lormera.user.other.ProfileOtherResponse
import com.lormera.user.other.UserDetailOtherRequest
import com.google.gson.Gson
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure.FailureCodeMsg
import com.bralefen.utils.ToastUtils
import com.zenredex.lib.net.HttpEngineFactory

class UserDetailService {

    /**
     * 获取自己的用户信息
     */
    fun getMyDetail(
        onResult: (either: Either<FailureCodeMsg, ProfileMeResponse>) -> Unit
    ) {
        // The map stays empty, so the request body is the JSON text {}.
        val params = HashMap<String, Any>()
        val jsonParams = Gson().toJson(params)
        val request = UserDetailMeRequest(jsonParams)
        HttpEngineFactory.createOkHttpEngineExt().apply {
            request(request)
            setRequestListener(GetMyDetailListener(onResult))
            start()
        }
    }

    /**
     * 获取他人的用户信息
     */
    fun getOtherDetail(
        uid: String,
        onResult: (either: Either<FailureCodeMsg, ProfileOtherResponse>) -> Unit
    ) {
        val params = HashMap<String, String>()
        params["uid"] = uid
        // For example, uid "42" is sent as {"uid":"42"}.
        val jsonParams = Gson().toJson(params)
        val request = UserDetailOtherRequest(jsonParams)
        HttpEngineFactory.createOkHttpEngineExt().apply {
            request(request)
            setRequestListener(GetOtherDetailListener(onResult))
            start()
        }
    }

    /**
     * 开通全部接听类型
     */
    fun updateChatBoth() {
        // Nested so the body carries chat_setting.chat_type. No callback is taken, and
        // UpdateChatBothListener reports the outcome.
        val chatSetting = HashMap<String, Any>().apply {
            this["chat_type"] = CPChatType.Both.value
        }

        val params = HashMap<String, Any>()
        params["chat_setting"] = chatSetting

        val request = ModifyUserInfoRequest(params)
        HttpEngineFactory.createOkHttpEngine().apply {
            request(request)
            setRequestListener(UpdateChatBothListener)
            start()
        }
    }

    /**
     * 更新用户信息
     */
    fun updateDetail(
        params: HashMap<String, Any>,
        onResult: (either: Either<FailureCodeMsg, UserDetailBean>) -> Unit
    ) {
        // params reach the request unchanged, so the caller decides which fields are modified.
        val request = ModifyUserInfoRequest(params)
        HttpEngineFactory.createOkHttpEngine().apply {
            request(request)
            setRequestListener(UpdateDetailListener(onResult))
            start()
        }
    }

    /**
     * 开通/关闭勿扰模式
     */
    fun updateNotDisturb(
        open: Boolean, // 开通勿扰
        onResult: (bean: UserDetailBean) -> Unit
    ) {
        val params = HashMap<String, Any>()

        val chatSetting = HashMap<String, Any>()
        chatSetting["not_disturb"] = open

        params["chat_setting"] = chatSetting

        // A failure only shows a toast and never calls onResult. On success, onResult runs before
        // the confirmation toast.
        updateDetail(params) { either ->
            either.either({
                ToastUtils.showShortToast(AppEnv.getContext(), it.message)
            }, {
                onResult(it)
                // open chooses the text: true says calls can no longer be made or received, false
                // says the mode is off.
                if (open) {
                    ToastUtils.showShortToast(AppEnv.getContext(), "勿扰已开启\n无法接听拨打视频和语音通话")
                } else {
                    ToastUtils.showShortToast(AppEnv.getContext(), "勿扰模式已关闭")
                }
            })
        }
    }
}
