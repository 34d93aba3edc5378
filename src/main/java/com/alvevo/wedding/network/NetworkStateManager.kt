package com.alvevo.wedding.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.bralefen.manager.EventBusManager

/**
 * Watches connectivity for the screens that registered and posts a NetWorkBean on each change.
 */
class NetworkStateManager private constructor() {

    private val receivers = HashMap<Context, BroadcastReceiver>()

    fun register(context: Context) {
        if (receivers.containsKey(context)) return
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent?) {
                EventBusManager.getInstance().getEventBus().post(NetWorkBean(currentState(ctx)))
            }
        }
        receivers[context] = receiver
        context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    fun unregister(context: Context) {
        receivers.remove(context)?.let { context.unregisterReceiver(it) }
    }

    @Suppress("DEPRECATION")
    private fun currentState(context: Context): Int {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val info = manager?.activeNetworkInfo
        return when {
            info == null || !info.isConnected -> 0
            info.type == ConnectivityManager.TYPE_WIFI -> 2
            info.type == ConnectivityManager.TYPE_MOBILE -> 3
            else -> 4
        }
    }

    companion object {
        private val instance = NetworkStateManager()

        @JvmStatic
        fun getInstance(): NetworkStateManager = instance
    }
}
