package com.alvevo.wedding.live.model

import androidx.lifecycle.MutableLiveData
import com.alvevo.wedding.live.request.LiveConfigRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener

/** Loads the host's room config into getConfigData; a failed load leaves the last config. */
class LiveConfigService {

    private val configData = MutableLiveData<LiveConfigBean>()

    fun getConfigData() = configData

    fun loadConfig() {
        HttpEngineFactory.createOkHttpEngine().apply {
            request(LiveConfigRequest())
            setRequestListener(RequestListener { _, response ->
                val data = response.data
                if (response.code == 200 && data is LiveConfigBean) {
                    configData.value = data
                }
            })
            release()
        }
    }
}
