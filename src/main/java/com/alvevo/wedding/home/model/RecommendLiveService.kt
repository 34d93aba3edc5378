/*
 * Requests a recommended live entry and hands it to the caller only when it is usable; every other
 * outcome becomes a toast.
 */
package com.alvevo.wedding.home.model

import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.home.request.RecommendLiveRequest
import com.alvevo.wedding.home.ui.RecommendLiveBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class RecommendLiveService {

    /**
     * onResult is called at most once and only on success, so a caller waiting on it gets no
     * signal when the request fails.
     */
    fun getRecommendLive(
        onResult: (RecommendLiveBean) -> Unit
    ) {
        // 构造 请求
        val request = RecommendLiveRequest()
        val engine = HttpEngineFactory.createOkHttpEngine()
        // 请求数据
        engine.request(request)
        // 监听 返回
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                // Success needs both HTTP 200 and a RecommendLiveBean payload. A bean that fails
                // isValid shows a fixed notice instead, and any other response shows the message
                // from toFailureCodeMsg.
                if (response.code == 200 &&
                    response.data is RecommendLiveBean
                ) {
                    val bean = response.data as RecommendLiveBean
                    if (bean.isValid()) {
                        onResult(bean)
                    } else {
                        ToastUtils.showShortToast(AppEnv.getContext(),"暂时没有适合的人~")
                    }
                } else {
                    val error = response.toFailureCodeMsg()
                    ToastUtils.showShortToast(AppEnv.getContext(),error.message)
                }
            }
        })
        // 释放
        engine.release()
    }
}
