/*
 * Stores per-user, per-message played flags in preferences, keyed by prefix, current uid and
 * message id; a message never recorded reads as played.
 */
package com.alvevo.wedding.gift

import com.bralefen.manager.PreferenceManager
import com.bralefen.utils.UserUtils

object BigGiftManager {
    private fun buildPlayedKey(msgId: String): String {
        return "big_gift_played" + UserUtils.getUid() + msgId
    }

    fun isPlayed(msgId: String): Boolean {
        return PreferenceManager.getBoolean(buildPlayedKey(msgId), true)
    }

    fun setPlayed(msgId: String, played: Boolean) {
        PreferenceManager.setBoolean(buildPlayedKey(msgId), played)
    }
}
