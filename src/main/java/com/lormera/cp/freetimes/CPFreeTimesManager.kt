/*
 * Keeps one shared copy of the free link-use counts fetched from the server and tells registered
 * listeners when it changes. refreshMyFreeTimes sends the request. On success it stores the
 * response in freeTimes, and freeTimesListenerDlg forwards the refresh to every registered
 * listener in registration order. Failures are ignored, so the previous counts stay.
 */
package com.lormera.cp.freetimes

import com.lormera.cp.freetimes.model.CPFreeTimesBean
import com.bralefen.request.HttpRequestBuilder
import com.bralefen.request.SimpleModelRequestListener

import java.util.concurrent.CopyOnWriteArrayList

class CPFreeTimesManager {
    companion object {
        const val TAG = "CPFreeTimesManager"

        @JvmStatic
        fun getInstance(): CPFreeTimesManager = instanceLazy

        /**
         * Created on first access under a lock, so all callers share one instance.
         */
        private val instanceLazy: CPFreeTimesManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            CPFreeTimesManager()
        }
    }

    /**
     * The copy-on-write list lets listeners register or unregister during a notification without
     * breaking the loop.
     */
    private var freeTimesListeners = CopyOnWriteArrayList<FreeTimesListener>()

    interface FreeTimesListener {
        fun onFreeTimesRefresh()
    }

    private val freeTimesListenerDlg = object : FreeTimesListener {
        override fun onFreeTimesRefresh() {
            freeTimesListeners.forEach {
                it.onFreeTimesRefresh()
            }
        }
    }

    fun initialize() {
        refreshMyFreeTimes()
    }

    fun refreshMyFreeTimes() {
        val requestListener = object : SimpleModelRequestListener<CPFreeTimesBean>() {
            override fun onResponse(response: CPFreeTimesBean) {
                freeTimes = response
                freeTimesListenerDlg.onFreeTimesRefresh()
            }

            override fun onFailure(errorCode: Int, error: String?) {
            }
        }
        HttpRequestBuilder.create()
            .setPath("/gw/bizMain/link/getMyFreeTimes")
            .setResponseClass(CPFreeTimesBean::class.java)
            .listener(requestListener)
            .execute()
    }

    fun registerCPListener(listener: FreeTimesListener?) {
        listener?:return
        // Duplicate registrations are skipped, so each listener is notified once per refresh.
        if (!freeTimesListeners.contains(listener)) {
            freeTimesListeners.add(listener)
        }
    }

    fun unRegisterCPListener(listener: FreeTimesListener?) {
        listener?:return
        if (freeTimesListeners.contains(listener)) {
            freeTimesListeners.remove(listener)
        }
    }

    /**
     * Both counts read 0 until a response has arrived.
     */
    val audioFreeTime: Long
        get() = freeTimes?.audioFreeNum?:0

    val videoFreeTime: Long
        get() = freeTimes?.videoFreeNum?:0

    var freeTimes: CPFreeTimesBean? = null
}
