/*
 * Drives phone number binding in two steps. sendVerificationCode requests a code for a "+86"
 * number and reports through codeSent. updatePhone then sends the number with that code and
 * reports through updateResult. On a successful update the returned user details go to UserManager
 * and a statistics event is logged. Failures show a toast with the server's message.
 */
package com.alvevo.wedding.setting.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.setting.request.GetContactCodeRequest
import com.alvevo.wedding.setting.request.UpdateContactRequest
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.UserDetailBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class PhoneSettingViewModel : ViewModel() {

    val phoneValid = MutableLiveData<Boolean>()
    val bindResult = MutableLiveData<Boolean>()
    val codeSent = MutableLiveData<Boolean>()
    val updateResult = MutableLiveData<Boolean>()

    fun sendVerificationCode(phone: String) {
        // The region is fixed at "+86"; only the number varies.
        val param = hashMapOf<String, String>().also {
            it["region"] = "+86"
            it["mobile"] = phone
        }

        //获取验证码
        HttpEngineFactory.createOkHttpEngine().let {
            GetContactCodeRequest(param).let { request -> it.request(request) }
            it.setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    if (response.code == 200) {
                        codeSent.value = true
                    } else {
                        val result = response.toFailureCodeMsg()
                        // A failure code of 1005 is handled like success: codeSent becomes true
                        // and no toast appears, so the screen moves on to code entry.
                        if (result.code == 1005) {
                            codeSent.value = true
                        } else {
                            ToastUtils.showShortToast(AppEnv.getContext(), result.message)
                            codeSent.value = false
                        }
                    }
                }
            })
            it.release()
        }
    }

    fun updatePhone(mobile: String, code: String) {
        val params = HashMap<String, String>()
        params["mobile"] = mobile
        params["code"] = code
        val request = UpdateContactRequest(params)
        HttpEngineFactory.createOkHttpEngine().let {
            it.request(request)
            it.setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    // Success here is judged by the payload type alone, not by the status code; a
                    // UserDetailBean means the binding took effect.
                    if (response.data is UserDetailBean) {
                        val userDetailBean = response.data as UserDetailBean
                        UserManager.updateUserDetail(userDetailBean, response.error)
                        updateResult.value = true
                        // "phone_setup_successful" is logged only after the user cache is updated
                        // and updateResult is set.
                        EventManager.onEvent("phone_setup_successful")
                    } else {
                        // Any other payload is cast to FailureCodeMsg to get its message.
                        val c = response.data as Failure.FailureCodeMsg
                        ToastUtils.showShortToast(AppEnv.getContext(), c.message)
                        updateResult.value = false
                    }
                }
            })
            it.start()
        }
    }

}
