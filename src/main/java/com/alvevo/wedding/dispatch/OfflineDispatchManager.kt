package com.alvevo.wedding.dispatch

import android.content.Context
import android.net.Uri

/**
 * Holds the one app link that arrived while the main screen was not in the task (DispatchUtils,
 * the WeChat callbacks); the main screen dispatches it once it has started.
 */
object OfflineDispatchManager {

    private var pendingMethod: String? = null
    private var pendingUri: Uri? = null

    @JvmStatic
    fun setPending(method: String, uri: Uri) {
        pendingMethod = method
        pendingUri = uri
    }

    /** Dispatches the parked link, if any, and forgets it. */
    @JvmStatic
    fun dispatchPending(context: Context) {
        val method = pendingMethod ?: return
        val uri = pendingUri ?: return
        pendingMethod = null
        pendingUri = null
        DispatchUtils().dispatchMethod(context, method, uri, EnumDispatchFrom.OFFLINE_DISPATCH)
    }
}
