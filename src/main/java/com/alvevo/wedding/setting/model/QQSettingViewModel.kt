/*
 * Saves a QQ number to the user's contact details. updateQq sends the value under the "qq" key. A
 * UserDetailBean reply is stored in UserManager, sets updateResult to true and logs a statistics
 * event. Any other reply shows its message in a toast and sets updateResult to false.
 */
package com.alvevo.wedding.setting.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.setting.request.UpdateContactRequest
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.UserDetailBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class QQSettingViewModel : ViewModel() {
	val updateResult = MutableLiveData<Boolean>()
	val contactResult = MutableLiveData<Boolean>()
	private val saveEnabled = MutableLiveData<Boolean>()

	/**
	 * saveEnabled is private, so screens reach it only through this accessor.
	 */
	fun saveEnabled(): MutableLiveData<Boolean> = saveEnabled

	//修改QQ号
	fun updateQq(wechat: String) {
		val param = hashMapOf<String, String>().also {
			it["qq"] = wechat
		}

		val request = UpdateContactRequest(param)
		HttpEngineFactory.createOkHttpEngine().let {
			it.request(request)
			it.setRequestListener(object : RequestListener {
				override fun onResponse(request: IRequest, response: IResponse) {
					// As with the phone update, the payload type alone decides success; the status
					// code is not checked.
					if (response.data is UserDetailBean) {
						val userDetailBean = response.data as UserDetailBean
						UserManager.updateUserDetail(userDetailBean, response.error)
						updateResult.value = true
                        EventManager.onEvent("qq_setup_successful")

                    } else {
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
