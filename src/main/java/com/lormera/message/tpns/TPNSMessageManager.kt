/*
 * Process-wide singleton that holds a mutable registered flag beside init, register,
 * upsertAccounts and clearUnreadBadge entry points.
 */
package com.lormera.message.tpns

import android.content.Context

object TPNSMessageManager {
    private const val TAG = "tpns-manager"

    var registered: Boolean = false

    fun init(context: Context) {

    }

    fun upsertAccounts(uid: String) {
    }

    fun clearUnreadBadge() {
    }

    fun register(context: Context) {
    }
}
