package com.alvevo.wedding.input

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.manager.PreferenceManager
import com.bralefen.utils.JSONUtils
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener

/**
 * The room input's quick phrases. The last list the server sent is kept (QuickBarrageRequest
 * stores it), so the phrases show at once and are then refreshed from the server.
 */
class InputDialogViewModel : ViewModel() {

    private val quickBarrageData = MutableLiveData<QuickBarrageBean>()

    init {
        JSONUtils.fromJson(QuickBarrageBean::class.java, getBarrageCache())?.let { quickBarrageData.value = it }
    }

    fun getQuickBarrageData(): MutableLiveData<QuickBarrageBean> = quickBarrageData

    fun fetchQuickBarrage() {
        val http = HttpEngineFactory.createOkHttpEngine()
        http.request(QuickBarrageRequest())
        http.setRequestListener(RequestListener { _, response ->
            (response.data as? QuickBarrageBean)?.let { quickBarrageData.value = it }
        })
        http.release()
    }

    companion object {
        private const val KEY_BARRAGE_CACHE = "key_quick_barrage_cache"

        @JvmStatic
        fun setBarrageCache(json: String) {
            PreferenceManager.setString(KEY_BARRAGE_CACHE, json)
        }

        @JvmStatic
        fun getBarrageCache(): String? = PreferenceManager.getString(KEY_BARRAGE_CACHE, "")
    }
}
