/*
 * Holds the link price tiers for a settings screen and the index of the chosen tier. The get
 * request's listener publishes a LinkPriceConfigBean into linkPriceConfig. The set request's
 * listener then marks the matching tier inside that same bean and publishes its position in
 * selectedIndex. So setLinkPriceLevel has something to mark only after a config has arrived.
 */
package com.alvevo.wedding.setting.model

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.setting.bean.LinkPriceConfigBean
import com.alvevo.wedding.setting.request.LinkPriceConfigGetRequest
import com.alvevo.wedding.setting.request.LinkPriceConfigSetRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class CallSettingViewModel : ViewModel() {
	val linkPriceConfig = MutableLiveData<LinkPriceConfigBean>()
	val selectedIndex = MutableLiveData<Int>()
	
	fun fetchLinkPriceConfig() {
		//连线价格档位
		val linkPriceConfigGetRequest = LinkPriceConfigGetRequest()
		HttpEngineFactory.createOkHttpEngine().let {
			it.request(linkPriceConfigGetRequest)
			it.setRequestListener(object : RequestListener {
				override fun onResponse(request: IRequest, response: IResponse) {
					
					// Both a 200 code and a LinkPriceConfigBean payload are needed; anything else
					// shows the failure message and leaves the last config in place.
					if (response.code == 200 && response.data is LinkPriceConfigBean) {
						linkPriceConfig.value = response.data as LinkPriceConfigBean
						
					} else {
						ToastUtils.showShortToast(AppEnv.getContext(), response.toFailureCodeMsg().message)
					}
				}
			})
			it.release()
		}
	}
	fun setLinkPriceLevel(level:String) {
		val param = HashMap<String,String>().also { it["level"] = level }
		//连线价格档位
		val linkPriceConfigSetRequest = LinkPriceConfigSetRequest(param)
		HttpEngineFactory.createOkHttpEngine().let {
			it.request(linkPriceConfigSetRequest)
			it.setRequestListener(object : RequestListener {
				override fun onResponse(request: IRequest, response: IResponse) {
					
					if (response.code == 200) {
						// The checked flags are changed in place on the held bean, so only
						// selectedIndex is posted. For example, tiers with levels "1", "2" and "3"
						// and a level of "2" give checked false, true, false and a selectedIndex
						// of 1. With no config loaded, nothing is marked but the success toast
						// still shows.
						linkPriceConfig.value?.data?.forEachIndexed { index,it->
							it.checked = TextUtils.equals(level, it.level)
							if (it.checked == true) {
								selectedIndex.value = index
							}
						}
						ToastUtils.showShortToast(AppEnv.getContext(),"设置成功")
						
					} else {
						ToastUtils.showShortToast(AppEnv.getContext(), response.toFailureCodeMsg().message)
					}
				}
			})
			it.start()
		}
	}
}
