/*
 * Fetches the startup config on each requestConfig call and copies every AppConfig value into
 * PreferenceManager under the keys declared below. Along the way it also pushes some values
 * straight into TPNSMessageManager, FriendNoticeUtils and MsgUtil. The rest of the app reads the
 * stored values through the getters here. Each getter has a fallback for when nothing has been
 * stored yet, so reads work before the first response. Getters only see new values after a
 * successful response has run the save steps in requestConfig.
 */
package com.lormera.common

import android.text.TextUtils
import com.banyutj.tj.R
import com.lormera.message.MsgUtil
import com.lormera.message.onlinenotice.FriendNoticeUtils
import com.lormera.message.tpns.TPNSMessageManager
import com.bralefen.manager.PreferenceManager
import com.bralefen.utils.StringUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.BaseApplication
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

//app初始化 请求配置
object AppConfigService {
    //显示动态, 审核开关
    private val SWITCH_SHENHE = "switch_shenhe"
    //在线提醒
    private val ONLINE_NOTICE = "online_notice"
    /**
     * Key for the female-first-chat switch, written from AppConfig.getFemaleFistSoundOnly and read
     * back with a default of true.
     */
    private val SWITCH_IM_FEMALE_FIRST_CHAT = "switch_im_female_first_chat"
    //直播间打招呼
    private val VIDEO_SAYHI = "video_sayhi"
    //警告信息
    private val WARNING_MSG = "warning_msg"
    //支持音视频的亲密度等级
    private val INTIMACY_VISIBLE_LEVEL = "intimacy_visible_level"
    //支持音视频免费权
    private val INTIMACY_LIMIT_VIDEO = "intimacy_limit_video"
    /**
     * Keys for the voice and text-chat limits, filled from IntimacyConfig.audioLimit and
     * freeChatLimit.
     */
    private val INTIMACY_LIMIT_VOICE = "intimacy_limit_voice"
    private val INTIMACY_LIMIT_CHAT = "intimacy_limit_chat"
    //好感度消耗机制
    private val INTIMACY_COST_TEXT = "intimacy_cost_text"
    //闺蜜机制
    private val INTIMACY_FRIENDS = "intimacy_friends"
    //好友上线提醒开关
    private val INTIMACY_FRIENDS_ONLINE_VISIBLE = "intimacy_friends_online_visible"
    private val NEW_USER_URL = "new_user_url"
    private val HIDE_UNANSWERED_SECOND = "hide_unanswered_second"

    /**
     * Key for a list that callers store through saveIntimacyFriendsOnlineList; requestConfig never
     * writes it.
     */
    private val INTIMACY_FRIENDS_ONLINE_LIST = "INTIMACY_FRIENDS_ONLINE_LIST"
    //亲密度好友上线提醒有效期
    private val INTIMACY_FRIENDS_ONLINE_TTL = "intimacy_friends_online_ttl"

    /**
     * Sends one AppConfigRequest. On a response with code 0 whose data is an AppConfig, it saves
     * every field and then calls onResult. On any other code, or when data is not an AppConfig,
     * nothing is saved and onResult is never invoked, so callers cannot rely on it as a completion
     * signal.
     */
    @JvmStatic
    fun requestConfig(onResult: () -> Unit) {
        val request = AppConfigRequest()
        val engine = HttpEngineFactory.createOkHttpEngineExt()
        engine.request(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(httpRequest: IRequest?, response: IResponse?) {
                if (response?.code == 0) {
                    val appConfig = response.data as? AppConfig
                    appConfig ?: return
                    setShenHeSwitch(appConfig.getShowFeed())
                    setImFemaleFirstChatSwitch(appConfig.getFemaleFistSoundOnly())
                    saveIntimacyConfig(appConfig.getIntimacyConf())
                    saveNewUserUrl(appConfig.getNewUserUrl())
                    saveOnlineNotice(appConfig.getOnlineNotice())
                    saveVideoSayhi(appConfig.getVideoSayHi())
                    saveWarningMsg(appConfig.getWaringMsg())
                    saveHideUnansweredSecond(appConfig.getHideUnansweredSecond())
                    saveIntimacyFriendsOnlineTTL(appConfig.getIntimacyFriendsOnlineTtl())
                    // The same TTL also went to saveIntimacyFriendsOnlineTTL above; here it gates
                    // the friend-online notice together with onlineNotice.
                    saveShowIntimacyFriendsOnline(appConfig.getIntimacyFriendsOnlineTtl(), appConfig.getOnlineNotice())
                    // The timestamp is multiplied by 1000 before MsgUtil receives it, so 1 becomes
                    // 1000, and a timestamp left at its -1 initializer becomes -1000.
                    MsgUtil.setServerTime(appConfig.getTimestamp() * 1000)
                    // Runs only after all the saves above, so getters called inside onResult
                    // already return the new values.
                    onResult()
                }
            }
        })
        // start() is called only after the request and the listener have been attached to the
        // engine.
        engine.start()
    }

    /**
     * True only for the two literal uids compared here; getShenHeSwitch repeats the same check
     * inline.
     */
    @JvmStatic
    fun isSpecialUid(): Boolean {
        val uid = UserUtils.getUid()
        return TextUtils.equals("555145", uid) || TextUtils.equals("555146", uid)
    }

    private fun setImFemaleFirstChatSwitch(mSwitch: Boolean) {
        PreferenceManager.setBoolean(SWITCH_IM_FEMALE_FIRST_CHAT, mSwitch)
    }

    @JvmStatic
    fun getImFemaleFirstChatSwitch(): Boolean {
        return PreferenceManager.getBoolean(SWITCH_IM_FEMALE_FIRST_CHAT, true)
    }

    /**
     * For the same two uids as isSpecialUid, returns false without reading preferences. For any
     * other uid, returns the stored showFeed value, or false before any config has been saved.
     */
    @JvmStatic
    fun getShenHeSwitch(): Boolean {
        val uid = UserUtils.getUid()
        return if (TextUtils.equals("555145", uid) || TextUtils.equals("555146", uid)) {
            false
        } else {
            PreferenceManager.getBoolean(SWITCH_SHENHE, false)
        }
    }

    /**
     * With mSwitch false, TPNS push is initialised and registered with the application context
     * before the flag is stored; with true, only the flag is written. The TPNS calls repeat on
     * every successful response where showFeed is false.
     */
    private fun setShenHeSwitch(mSwitch: Boolean) {
        if (!mSwitch) {
            TPNSMessageManager.init(BaseApplication.getContext())
            TPNSMessageManager.register(BaseApplication.getContext())
        }
        PreferenceManager.setBoolean(SWITCH_SHENHE, mSwitch)
    }

    private fun saveOnlineNotice(online: Boolean) {
        PreferenceManager.setBoolean(ONLINE_NOTICE, online)
    }

    /**
     * Defaults to true, so online notices count as enabled until a config response stores a value.
     */
    @JvmStatic
    fun getOnlineNotice(): Boolean {
        return PreferenceManager.getBoolean(ONLINE_NOTICE, true)
    }

    fun saveWarningMsg(msg: String?) {
        PreferenceManager.setString(WARNING_MSG, msg)
    }

    /**
     * Falls back to the avoid_fraud_tip string resource when no warning message has been stored.
     */
    @JvmStatic
    fun getWarningMsg(): String {
        return PreferenceManager.getString(WARNING_MSG, StringUtils.getString2(R.string.avoid_fraud_tip))
    }

    private fun saveVideoSayhi(videoSayhi: Boolean) {
        PreferenceManager.setBoolean(VIDEO_SAYHI, videoSayhi)
    }

    @JvmStatic
    fun getVideoSayhi(): Boolean {
        return PreferenceManager.getBoolean(VIDEO_SAYHI, false)
    }

    /**
     * Writes all six intimacy keys from one IntimacyConfig. A null config writes nothing, so
     * values from an earlier response, or the getters' defaults, stay in effect.
     */
    private fun saveIntimacyConfig(intimacyConfig: IntimacyConfig?) {
        intimacyConfig?.let {
            PreferenceManager.setInt(INTIMACY_VISIBLE_LEVEL, it.visibleLevel)
            PreferenceManager.setInt(INTIMACY_LIMIT_VIDEO, it.videoLimit)
            PreferenceManager.setInt(INTIMACY_LIMIT_VOICE, it.audioLimit)
            PreferenceManager.setInt(INTIMACY_LIMIT_CHAT, it.freeChatLimit)
            PreferenceManager.setString(INTIMACY_COST_TEXT, it.costText)
            PreferenceManager.setInt(INTIMACY_FRIENDS, it.friends)
        }
    }

    /**
     * Falls back to a built-in cost description when no costText has been stored.
     */
    fun getIntimacyCostText(): String {
        return PreferenceManager.getString(INTIMACY_COST_TEXT, "对方每消耗2金币可增加1度")
    }

    /**
     * The flag given to FriendNoticeUtils needs both a positive TTL and notifyShow, while the
     * stored preference keeps notifyShow alone. For example, with ttl 0 and notifyShow true,
     * FriendNoticeUtils gets false, yet hasIntimacyFriendOnlineTTL later returns true.
     */
    fun saveShowIntimacyFriendsOnline(ttl: Int, notifyShow: Boolean) {
        FriendNoticeUtils.setShowOnlineNotifyFriend(ttl > 0 && notifyShow)
        PreferenceManager.setBoolean(INTIMACY_FRIENDS_ONLINE_VISIBLE, notifyShow)
    }

    @JvmStatic
    fun saveIntimacyFriendsOnlineList(data: String) {
        PreferenceManager.setString(INTIMACY_FRIENDS_ONLINE_LIST, data)
    }

    @JvmStatic
    fun getIntimacyFriendsOnlineList(): String {
        // No default is passed, so before any save the result depends on
        // PreferenceManager.getString's own fallback.
        return PreferenceManager.getString(INTIMACY_FRIENDS_ONLINE_LIST)
    }

    /**
     * Returns the onlineNotice flag stored by saveShowIntimacyFriendsOnline, not whether a TTL is
     * set; false before any save.
     */
    @JvmStatic
    fun hasIntimacyFriendOnlineTTL(): Boolean {
        return PreferenceManager.getBoolean(INTIMACY_FRIENDS_ONLINE_VISIBLE, false)
    }

    /**
     * Hands the TTL to FriendNoticeUtils and stores it; requestConfig calls this before
     * saveShowIntimacyFriendsOnline with the same value.
     */
    fun saveIntimacyFriendsOnlineTTL(ttl: Int) {
        FriendNoticeUtils.setIntimacyFriendsOnlineTtl(ttl)
        PreferenceManager.setInt(INTIMACY_FRIENDS_ONLINE_TTL, ttl)
    }

    /**
     * Defaults to 0, a value that saveShowIntimacyFriendsOnline treats as turning the
     * friend-online notice off.
     */
    @JvmStatic
    fun getIntimacyFriendOnlineTTL(): Int {
        return PreferenceManager.getInt(INTIMACY_FRIENDS_ONLINE_TTL, 0)
    }

    fun getIntimacyFriends(): Int {
        return PreferenceManager.getInt(INTIMACY_FRIENDS, 1)
    }

    /**
     * Returns 4 before any IntimacyConfig is stored; after that it returns the stored
     * visibleLevel, whose IntimacyConfig default is 0.
     */
    @JvmStatic
    fun getVisibleLevelLimit(): Int {
        return PreferenceManager.getInt(INTIMACY_VISIBLE_LEVEL, 4)
    }

    /**
     * These fallbacks match IntimacyConfig's own defaults: 4 for video and voice, 128 for text
     * chat and 1 for friends.
     */
    @JvmStatic
    fun getVideoIntimacyLimit(): Int {
        return PreferenceManager.getInt(INTIMACY_LIMIT_VIDEO, 4)
    }

    fun getVoiceIntimacyLimit(): Int {
        return PreferenceManager.getInt(INTIMACY_LIMIT_VOICE, 4)
    }

    fun getChatIntimacyLimit(): Int {
        return PreferenceManager.getInt(INTIMACY_LIMIT_CHAT, 128)
    }

    private fun saveNewUserUrl(newUserUrl: String?) {
        PreferenceManager.setString(NEW_USER_URL, newUserUrl)
    }

    @JvmStatic
    fun getNewUserUrl(): String? = PreferenceManager.getString(NEW_USER_URL)

    private fun saveHideUnansweredSecond(hideUnansweredSecond: Long) {
        PreferenceManager.setLong(HIDE_UNANSWERED_SECOND, hideUnansweredSecond)
    }

    /**
     * Defaults to -1, the same value AppConfig's hideUnansweredSecond starts with.
     */
    fun getHideUnansweredSecond() = PreferenceManager.getLong(HIDE_UNANSWERED_SECOND, -1L)
}
