/*
 * Caps how many distinct users can be chatted with inside a time window, and stores the window
 * start and the user set in preferences so they survive restarts. initData restores that state and
 * loads the limit, window length and toast text from a global property fetch. canChat is checked
 * before a chat and shows the toast when it refuses. setChatUser records each chat and opens a new
 * window once the old one has expired. clearData sets the limit back to zero, which refuses every
 * chat until a later fetch supplies a limit.
 */
package com.lormera.message

import android.text.TextUtils
import com.banyutj.tj.R
import com.bralefen.env.AppEnv
import com.bralefen.manager.LogManager
import com.bralefen.manager.PreferenceManager
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.config.GlobalPropertyService

object RecommendChatManager {
    /**
     * Zero means canChat refuses everyone; only a fetched times value can raise it.
     */
    private var maxSize = 0
    /**
     * Window length in milliseconds, ten minutes by default; a fetched seconds value replaces it.
     */
    private var maxTime = 10 * 60 * 1000
    private var lastChatTime: Long = 0
    private const val KEY_RECOMMEND_CHAT_TIME = "key_recommend_chat_time"
    private const val KEY_RECOMMEND_CHAT_USERS = "key_recommend_chat_users"
    private val chatUsers = LinkedHashSet<String>()
    private var toast: String = StringUtils.getString2(R.string.female_freq_sixin_tips)

    private fun clearCache() {
        chatUsers.clear()
        lastChatTime = 0
        PreferenceManager.putString(KEY_RECOMMEND_CHAT_USERS, "");
        PreferenceManager.putLong(KEY_RECOMMEND_CHAT_TIME, 0)
    }

    fun canChat(uid: String): Boolean {
        if (maxSize == 0) {
            ToastUtils.showShortToast(AppEnv.getContext(), toast);
            return false
        }
        if (lastChatTime == 0L) {
            return true
        }
        // Example: with maxTime 600000, a window that started 600001 ms ago has expired, so the
        // cache is cleared and the chat is allowed.
        if (System.currentTimeMillis() - lastChatTime > maxTime) {
            //清空
            clearCache()
        } else {
            // Users already in the set can keep chatting even when the limit is reached.
            if (chatUsers.size >= maxSize && !chatUsers.contains(uid)) {
                ToastUtils.showShortToast(AppEnv.getContext(), toast);
                return false
            }
        }
        return true
    }

    fun clearData() {
        maxSize = 0
        clearCache()
        LogManager.getInstance().log("rec-chat", "clearData")
    }

    fun initData() {
        chatUsers.clear()
        lastChatTime = PreferenceManager.getLong(KEY_RECOMMEND_CHAT_TIME, 0)
        val uids = PreferenceManager.getString(KEY_RECOMMEND_CHAT_USERS);
        LogManager.getInstance().log("rec-chat", "lastChatTime:" + lastChatTime + ", uids:" + uids)
        if (!TextUtils.isEmpty(uids)) {
            // setChatUser stores the set as comma-joined uids, which this split reverses.
            chatUsers.addAll(uids!!.split(","));
        }
        GlobalPropertyService().fetchProperty {
            it.either({ failure ->
                maxSize = 0
                toast = StringUtils.getString2(R.string.female_freq_sixin_tips)
            }, { global ->
                // 获取值
                LogManager.getInstance().log("rec-chat", "hitch_dur:" + global.hitch_dur)
                global.hitch_dur?.let {
                    maxSize = if (it.times != null) it.times!! else 0
                    if (it.seconds != null) {
                        // Example: seconds 300 gives a maxTime of 300000 ms.
                        maxTime = it.seconds!!.toInt() * 1000
                    }
                    if (!TextUtils.isEmpty(it.toast)) {
                        toast = it.toast!!
                    }
                }
            })
        }
    }


    fun setChatUser(uid: String) {
        // A new window starts with an empty set, so only users from the current window count
        // toward maxSize.
        if ((lastChatTime == 0L) || (System.currentTimeMillis() - lastChatTime > maxTime)) {
            lastChatTime = System.currentTimeMillis()
            PreferenceManager.putLong(KEY_RECOMMEND_CHAT_TIME, lastChatTime)
            chatUsers.clear()
        }
        chatUsers.add(uid)
        PreferenceManager.putString(KEY_RECOMMEND_CHAT_USERS, chatUsers.joinToString(","));
    }
}
