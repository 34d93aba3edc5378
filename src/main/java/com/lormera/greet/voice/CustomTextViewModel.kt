/*
 * Saves a custom greeting text through GreetService and reports the outcome through saveResult. A
 * flag drops repeated save calls until the service callback arrives. On error the flag is cleared
 * and the error message is toasted; on success a text refresh event is also posted on the event
 * bus.
 */
package com.lormera.greet.voice

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lormera.greet.bean.GreetRefreshData
import com.lormera.greet.bean.GreetType
import com.lormera.greet.model.GreetService
import com.bralefen.manager.EventBusManager
import com.bralefen.utils.ToastUtils

class CustomTextViewModel : ViewModel() {

    companion object {
        private const val TAG = "custom_text"
    }

    private val greetService = GreetService()

    /**
     * Set before the request and cleared in both callback branches; while it is true, save()
     * returns without sending anything.
     */
    private var isSaveing = false
    val saveResult: MutableLiveData<Boolean> = MutableLiveData()


    fun save(text: String) {
        if (isSaveing) {
            return
        }
        isSaveing = true
        greetService.submitText(text) { it ->
            it.either(
                { error ->
                    isSaveing = false
                    saveResult.value = false
                    ToastUtils.showShortAppToast(error.message);
                }, { data ->
                    isSaveing = false
                    saveResult.value = true
                    EventBusManager.getInstance().getEventBus().post(GreetRefreshData(GreetType.TEXT))
                }
            )
        }
    }


}
