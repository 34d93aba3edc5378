/*
 * Builds gift-mission HTTP requests on a fresh OkHttp engine per call and writes successful
 * responses to two LiveData fields that callers observe. A response counts as success only when
 * its code is 200 and its data has the expected bean type. Engine, request and listener are local
 * to each call, so the two LiveData fields are the only shared state.
 */
package com.alvevo.wedding.mission

import androidx.lifecycle.MutableLiveData
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.mission.model.LiveGiftMissionBean
import com.alvevo.wedding.mission.model.LiveMissionInfoBean
import com.alvevo.wedding.mission.request.LiveGiftMissionDoneRequest
import com.alvevo.wedding.mission.request.LiveGiftMissionRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.IHttpEngine
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class LiveGiftMissionService {

    val missionInfoLiveData = MutableLiveData<LiveMissionInfoBean>()
    val giftMissionLiveData = MutableLiveData<LiveGiftMissionBean>()

    /**
     * 送礼任务完成
     */
    fun sendGiftMissionDone(uid: String, level: String) {
        // For example, sendGiftMissionDone("123", "2") sends target=123 and level=2.
        val params: MutableMap<String, String> = HashMap()
        params["target"] = uid
        params["level"] = level
        val liveGiftMissionDoneRequest = LiveGiftMissionDoneRequest(params)
        val engine: IHttpEngine = HttpEngineFactory.createOkHttpEngine()
        engine.request(liveGiftMissionDoneRequest)
        engine.setRequestListener (fun(_: IRequest?, response: IResponse) {
            // The type check guards the cast below; a 200 carrying other data falls into the
            // failure branch and shows a toast.
            if (response.code == 200 && response.data is LiveGiftMissionBean) {
                // LiveData.setValue must be called on the main thread, so this relies on the
                // engine delivering callbacks there.
                giftMissionLiveData.value = response.data as LiveGiftMissionBean
            } else {
                val message: Failure.FailureCodeMsg = response.toFailureCodeMsg()
                ToastUtils.showShortToast(AppEnv.getContext(), message.message)
            }
        })
        // The engine is started only after the listener is set, so the response has a handler.
        engine.start()
    }

    /**
     * 加载送礼任务信息
     */
    fun loadMissionInfo() {
        val liveMissionInfoRequest = LiveGiftMissionRequest()
        val okHttpEngine: IHttpEngine = HttpEngineFactory.createOkHttpEngine()
        okHttpEngine.request(liveMissionInfoRequest)
        okHttpEngine.setRequestListener(fun(_: IRequest?, response: IResponse) {
            if (response.code == 200 && response.data is LiveMissionInfoBean) {
                missionInfoLiveData.value = response.data as LiveMissionInfoBean
            } else {
                response.toFailureCodeMsg()
            }
        })
        okHttpEngine.release()
    }
}
