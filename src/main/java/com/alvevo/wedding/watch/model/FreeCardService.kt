/*
 * Keeps a free-card count in preferences and refreshes it from the server. fetchFreeCard sends a
 * FreeCardRequest, and a code-200 Int payload is saved, then pushed to each FreeCardListener in
 * one process-wide list.
 */
package com.alvevo.wedding.watch.model

import com.bralefen.manager.PreferenceManager
import com.alvevo.wedding.watch.request.FreeCardRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import java.util.LinkedList

object FreeCardService {

    private val listeners = LinkedList<FreeCardListener>()

    /**
     * Returns 0 until a count has been stored.
     */
    fun getFreeCardCount(): Int{
        return PreferenceManager.getInt("key_free_card", 0)
    }

    private fun saveFreeCardCount(count: Int) {
        PreferenceManager.setInt("key_free_card", count)
    }

    fun fetchFreeCard() {
        val request = FreeCardRequest()
        val http = HttpEngineFactory.createOkHttpEngine()
        http.request(request)
        http.setRequestListener(RequestListener { _, response ->
            if (response.code == 200 && response.data is Int) {
                val count = response.data as Int
                saveFreeCardCount(count)
                listeners.forEach {
                    it.onFreeCardCountChanged(count)
                }

            }
        })
        http.release()
    }

    fun addListener(listener: FreeCardListener) {
        // A listener added twice is kept once, so it hears each change only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: FreeCardListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }

    }
}
