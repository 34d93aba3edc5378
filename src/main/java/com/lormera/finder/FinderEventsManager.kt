/*
 * Turns app actions such as login, push, payment, chat, calls, gifts and page views into analytics
 * events. Most methods build a new JSONObject of parameters and pass it, with an event name from
 * FinderEvents, to Finder.onEventWithParams; a few with no parameters call Finder.onEvent. No
 * state is shared between calls, so the methods can be called in any order. Optional values are
 * often added only when non-null and non-empty, so missing data leaves the key out instead of
 * sending a blank. Many methods wrap their work in a try/catch that discards every exception,
 * while the rest let exceptions reach the caller.
 */
package com.lormera.finder

import android.text.TextUtils
import com.bralefen.finder.Finder
import com.bralefen.finder.event.FinderEvents
import org.json.JSONArray
import org.json.JSONObject

// 埋点事件上报
object FinderEventsManager {
    const val NEED_LOG = true

    val TAG = FinderEventsManager::class.java.simpleName

    /**
     * Reports a failed login attempt. failResion defaults to "", so no fail_reason key is sent
     * unless the caller gives a reason.
     */
    @JvmStatic
    fun onRegisterLoginFailClick(requestType: RegisterLoginRequestType, failResion: String? = "", fail_errno: Int? = null) {
        onRegisterLoginClick(requestType, false, failResion, fail_errno)
    }

    /**
     * Passes an empty reason and a null errno, so a success event carries only the login type and
     * is_success.
     */
    @JvmStatic
    fun onRegisterLoginSucessClick(requestType: RegisterLoginRequestType) {
        onRegisterLoginClick(requestType, true, "", null)
    }

    /**
     * @param isSuccess 是否成功
     * @param failResion 失败原因
     */
    private fun onRegisterLoginClick(requestType: RegisterLoginRequestType, isSuccess: Boolean? = null, failResion: String? = "", fail_errno: Int? = null) {
        // Shared by both public login reporters, which always pass a non-null isSuccess, so
        // is_success is always present in practice.
        JSONObject().apply {
            // The base class is open, so other subclasses can exist; any subclass not listed maps
            // to "" and then gets no regist_login_type key.
            val loginType = when (requestType) {
                is RegisterLoginRequestType.MobileCapchaLogin -> "mobile"
                is RegisterLoginRequestType.FastLogin -> "fastLogin"
                is RegisterLoginRequestType.JiguangLogin -> "jg_verify"
                else -> ""
            }
            if (!TextUtils.isEmpty(loginType)) {
                put("regist_login_type", loginType)
            }
            // is_success is added only when the argument is non-null.
            isSuccess?.let { put("is_success", isSuccess) }
            // Example: a failure with reason "timeout" adds fail_reason = "timeout"; a null or ""
            // reason adds nothing.
            if (!failResion.isNullOrEmpty()) {
                put("fail_reason", failResion)
            }
            if (fail_errno != null && fail_errno != 0) {
            }
            // With Android's org.json, putting a null value removes the key, so a null fail_errno
            // leaves the key out, while 0 is sent as 0.
            put("fail_errno", fail_errno)

            printLog("onRegisterLoginClick, request type: $requestType, eventJson: $this")
            Finder.onEventWithParams(FinderEvents.getRegisterLoginClick(), this)
        }
    }

    /**
     * users_id and intimacy_number are always both sent, and any exception from building or
     * sending the event is discarded.
     */
    @JvmStatic
    fun onIntimacyExpurse(users_id: String, intimacy_number: Int) {
        try {
            JSONObject().apply {
                put("users_id", users_id)
                put("intimacy_number", intimacy_number)
                Finder.onEventWithParams(FinderEvents.INTIMACY_EXPOSURE, this)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * A bare event with no parameters; failures are discarded.
     */
    @JvmStatic
    fun onIntimacyPopupClick() {
        try {
            Finder.onEvent(FinderEvents.INTIMACY_POPUP_CLICK)
        } catch (e: Exception) {
        }
    }

    /**
     * Both fields are always sent, whatever jump_mode holds.
     */
    @JvmStatic
    fun onPushClick(is_success: Boolean, jump_mode: String) {
        try {
            JSONObject().apply {
                put("is_success", is_success)
                put("jump_mode", jump_mode)
                Finder.onEventWithParams(FinderEvents.getPushClick(), this)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Sends only push_clerk with the push exposure event.
     */
    @JvmStatic
    fun onPushExpore(push_clerk: String) {
        try {
            JSONObject().apply {
                put("push_clerk", push_clerk)
                Finder.onEventWithParams(FinderEvents.getPushExposure(), this)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Has no try/catch, so an exception from Finder reaches the caller.
     */
    @JvmStatic
    fun onImBannerExposure() {
        printLog("onImbnnerExposure")
        Finder.onEvent(FinderEvents.getImBannerExposure())
    }

    /**
     * The blocked user's id goes under blackmail_users_id; a null from removes module_source,
     * following the org.json null rule.
     */
    @JvmStatic
    fun onClickBlack(uid: String, from: String?) {
        try {
            JSONObject().apply {
                put("blackmail_users_id", uid)
                put("module_source", from)
                Finder.onEventWithParams(FinderEvents.BLACKMAIL_USERS_CLICK, this)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Sends a bare event with no parameters.
     */
    @JvmStatic
    fun onClickPloyPhonicRingtone() {
        Finder.onEvent(FinderEvents.getPolyphonicRingtoneClick())
    }

    // 点击开始录音的时候
    fun onClickPloyPhonicRingtoneRecord() {
        // This method and the next two have no @JvmStatic, so Java code must call them through
        // FinderEventsManager.INSTANCE.
        Finder.onEvent(FinderEvents.getPolyphonicRingtoneRecordClick())
    }

    /**
     * A null recording_time skips the whole event, not just the key; 0 is still sent.
     */
    fun onClickPloyPhonicRingtoneSubmit(recording_time: Int?) {
        recording_time?.let {
            JSONObject().apply {
                put("recording_time", recording_time)
                printLog("onClickPloyPhonicRingtoneSubmit, eventJson: $this")
                Finder.onEventWithParams(FinderEvents.getPolyphonicRingtoneSubmitClick(), this)
            }
        }
    }

    /**
     * is_success is always sent with the re-record event.
     */
    fun onClickPloyPhonicRingtoneRerecord(success: Boolean) {
        JSONObject().apply {
            put("is_success", success)
            printLog("onClickPloyPhonicRingtoneRerecord, eventJson: $this")
            Finder.onEventWithParams(FinderEvents.getPolyphonicRingtoneReRecordClick(), this)
        }
    }

    /**
     * @param chr_number 充值相应的金额
     * @param chr_type 支付方式
     * @param is_success 是否成功
     * @param fail_reason 失败原因；type of string
     */
    @JvmStatic
    fun onSpecialChargeSuccess(scene: SpecialChargeData, chr_number: Long?, chr_type: String?, is_success: Boolean?, fail_reason: String?) {
        // The charge event is sent on both success and failure; is_success and fail_reason tell
        // the two apart.
        JSONObject().apply {
            // Each scene field is added only when it is non-null and non-empty.
            scene.id?.let { if (it.isNotEmpty()) put("id", scene.id) }
            scene.module_source?.let { if (it.isNotEmpty()) put("module_source", scene.module_source) }
            scene.money_scenario?.let { if (it.isNotEmpty()) put("money_scenario", scene.money_scenario) }
            if (!chr_type.isNullOrEmpty()) {
                put("chr_type", chr_type)
            }
            if (!fail_reason.isNullOrEmpty()) {
                put("fail_reason", fail_reason)
            }
            is_success?.let { put("is_success", it) }
            // Only a positive amount is sent: chr_number 600 adds the key, while 0, a negative
            // value or null leaves it out.
            if (chr_number != null && chr_number > 0) {
                put("chr_number", chr_number)
            }

            printLog("getSpecialChargeClick, eventJson: $this")
            Finder.onEventWithParams(FinderEvents.getSpecialChrSuccess(), this)
        }
    }

    /**
     * Carries the same three scene fields as the charge result event, with no payment fields.
     */
    @JvmStatic
    fun onSpecialChargeClick(scene: SpecialChargeData) {
        JSONObject().apply {
            scene.id?.let { if (it.isNotEmpty()) put("id", scene.id) }
            scene.module_source?.let { if (it.isNotEmpty()) put("module_source", scene.module_source) }
            scene.money_scenario?.let { if (it.isNotEmpty()) put("money_scenario", scene.money_scenario) }
            printLog("getSpecialChargeClick, eventJson: $this")
            Finder.onEventWithParams(FinderEvents.getSpecialChrClick(), this)
        }
    }

    /**
     * is_success is hard-coded to true, so every call reports a success.
     */
    @JvmStatic
    fun onOnlineExpurse() {
        JSONObject().apply {
            put("is_success", true)
            printLog("onlineExpurse, eventJson: $this")
            Finder.onEventWithParams(FinderEvents.getOnlineExposure(), this)
        }
    }

    /**
     * Like the exposure event above, is_success is always true.
     */
    @JvmStatic
    fun onOnlineClick() {
        JSONObject().apply {
            put("is_success", true)
            printLog("onlineClick, eventJson: $this")
            Finder.onEventWithParams(FinderEvents.getOnlineClick(), this)
        }
    }

    /**
     * Sends the given outcome; any exception is discarded.
     */
    @JvmStatic
    fun onInvitaionClick(isSuccess: Boolean) {
        try {
            JSONObject().apply {
                put("is_success", isSuccess)
                printLog("onInvitationClick: ${this}")
                Finder.onEventWithParams(FinderEvents.getInvitationClick(), this)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * No try/catch, so an exception from put or Finder reaches the caller.
     */
    @JvmStatic
    fun onHomeExposure(gender: String, uids: List<String?>, pull_down_refresh: Int) {
        JSONObject().apply {
            put("pull_down_refresh", pull_down_refresh)
            put("exposure_gender", gender)
            val jsonArray = JSONArray().apply {
                // Each uid is appended in list order; an empty list still sends an empty
                // exposure_users array.
                uids.map { put(it) }
            }
            put("exposure_users", jsonArray)
            printLog("homeExposureJson, eventJson: $this")
            Finder.onEventWithParams(FinderEvents.getHomeExposure(), this)
        }
    }

    /**
     * The count is sent as given under the key number.
     */
    @JvmStatic
    fun onMessageListExpsure(number: Long) {
        try {
            JSONObject().apply {
                put("number", number)
                Finder.onEventWithParams(FinderEvents.MESSAGE_LIST_EXPOSURE, this)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * @param exposureFrom 从哪个页面过来的
     */
    @JvmStatic
    fun onRealIdentifyExposure(exposureFrom: String?) {
        // The source page goes under the button_name key; a null or empty exposureFrom sends the
        // event without it.
        try {
            JSONObject().apply {
                if (!TextUtils.isEmpty(exposureFrom)) {
                    put("button_name", exposureFrom)
                }
                printLog("onRealIdnetifyExposure: $this")
                Finder.onEventWithParams(FinderEvents.REAL_IDENTIFY_EXPOSURE, this)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * @param is_success 是否成功
     */
    @JvmStatic
    fun onRealIdentifyClick(is_success: Boolean) {
        // Sent under REAL_IDENTIFY_EXPOSURE_SECONDARY, a separate event name from the exposure
        // above.
        try {
            JSONObject().apply {
                put("is_success", is_success)
                printLog("onRealIdnetifyClick: $this")
                Finder.onEventWithParams(FinderEvents.REAL_IDENTIFY_EXPOSURE_SECONDARY, this)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The profile-completion exposure carries only is_success.
     */
    @JvmStatic
    fun onImproveDataExposure(isSuccess: Boolean) {
        try {
            JSONObject().apply {
                put("is_success", isSuccess)
                Finder.onEventWithParams(FinderEvents.IMPROVE_DATA_EXPOSURE, this)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * @param isSuccess 是否成功
     */
    @JvmStatic
    fun onImproveDataClick(isSuccess: Boolean) {
        // Uses the same payload shape as the exposure above but with the click event name.
        try {
            JSONObject().apply {
                put("is_success", isSuccess)
                Finder.onEventWithParams(FinderEvents.IMPROVE_DATA_CLICK, this)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * An empty tab name sends the event without button_name.
     */
    @JvmStatic
    fun onHomeBottomClick(tabName: String) {
        try {
            JSONObject().apply {
                if (!TextUtils.isEmpty(tabName)) {
                    put("button_name", tabName)
                }
                printLog("onHomeBottonClick: $this")
                Finder.onEventWithParams(FinderEvents.getHomeBottomNavigationClick(), this)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * @param module_source 从哪里来
     * @param isSuccess  是否成功
     */
    @JvmStatic
    fun onShareClick(module_source: String, isSuccess: Boolean) {
        // Both module_source and is_success are always added; module_source is non-null here.
        try {
            JSONObject().apply {
                put("is_success", isSuccess)
                put("module_source", module_source)
                printLog("onShareClick: $this")
                Finder.onEventWithParams(FinderEvents.getShareShare(), this)
            }
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun onImClick(uid: String, module_source: String?, is_first: Boolean) {
        // The chat target's uid goes under the key id; a null module_source removes that key.
        try {
            JSONObject().apply {
                put("id", uid)
                put("module_source", module_source)
                put("is_first", is_first)
                Finder.onEventWithParams(FinderEvents.IM_CLICK, this)
            }
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun onReceiveMessage(initiator: String, receiver: String, time1: Long, is_on_receive: Boolean) {
        // Every field is required and sent exactly as passed.
        try {
            JSONObject().apply {
                put("initiator", initiator)
                put("time1", time1)
                put("receiver", receiver)
                put("is_on_receive", is_on_receive)
                Finder.onEventWithParams(FinderEvents.RECEIVE_MESSAGES, this)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * @param is_success    是否成功
     * @param lose_reason   失败原因
     * @param time_interval 时间段
     * @param freeTimes     是否是免费条数
     */
    @JvmStatic
    fun onReceiveSend(time: Long, is_success: Boolean, lose_reason: String, initiator: String, receiver: String, time_interval: String, freeTimes: Boolean, style: Int) {
        // Sends the outcome of a message send; lose_reason is sent as given, even when empty.
        try {
            JSONObject().apply {
                put("time2", time)
                put("is_success", is_success)
                put("lose_reason", lose_reason)
                put("initiator", initiator)
                put("receiver", receiver)
                put("time_interval", time_interval)
                put("Free_times", freeTimes)
                // The integer style is stored first so that it stays when no style name is found.
                put("style", style)

                // If getChatStyle gives a non-empty string, it overwrites the integer under the
                // same key. For example, style 3 is sent as that string if one exists, and as 3
                // otherwise.
                getChatStyle(style)?.let { styleString ->
                    if (!styleString.isNullOrEmpty()) {
                        put("style",styleString)
                    }
                }

                printLog("onReceiveSend, json: $this")
                Finder.onEventWithParams(FinderEvents.RECEIVE_SEND, this)
            }
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun onMessageFriendClick(unread: Boolean) {
        // Has no try/catch, so an exception from put or Finder reaches the caller.
        JSONObject().apply {
            put("is_unread", unread)
            printLog("onMessageFriendJson, eventJson: $this")
            Finder.onEventWithParams(FinderEvents.getFriendClick(), this)
        }
    }

    /**
     * The start-push click and exposure events share this one-field payload.
     */
    @JvmStatic
    fun onStartPushClick(is_success: Boolean) {
        try {
            JSONObject().apply {
                put("is_success", is_success)
                Finder.onEventWithParams(FinderEvents.START_PUSH_CLICK, this)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Same payload as the start-push click, with the exposure event name.
     */
    @JvmStatic
    fun onStartPushExpsure(is_success: Boolean) {
        try {
            JSONObject().apply {
                put("is_success", is_success)
                Finder.onEventWithParams(FinderEvents.START_PUSH_EXPOSURE, this)
            }
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun onUserPortraitExposureClick(click_jump: String) {
        // click_jump is sent as given with the user portrait event.
        try {
            JSONObject().apply {
                put("click_jump", click_jump)
                printLog("onInvitationClick: $this")
                Finder.onEventWithParams(FinderEvents.getUserPortraitExposure(), this)
            }
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun onCallClick(is_success: Boolean, is_call: Boolean, fail_reason: String) {
        // fail_reason is always sent, even when empty, unlike the login and charge events, which
        // drop empty reasons.
        try {
            JSONObject().apply {
                put("is_success", is_success)
                put("is_call", is_call)
                put("fail_reason", fail_reason)
                Finder.onEventWithParams(FinderEvents.CALL_CLICK, this)
            }
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun onVideoCallClick(is_success: Boolean, is_call: Boolean, fail_reason: String) {
        // Same three fields as the voice call event, with the video call event name.
        try {
            JSONObject().apply {
                put("is_success", is_success)
                put("is_call", is_call)
                put("fail_reason", fail_reason)
                Finder.onEventWithParams(FinderEvents.VIDEO_CALL_CLICK, this)
            }
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun onGiftClick(module_source: String, is_success: Boolean, is_send_out: Boolean) {
        // All three fields are always present.
        try {
            JSONObject().apply {
                put("module_source", module_source)
                put("is_success", is_success)
                put("is_send_out", is_send_out)
                Finder.onEventWithParams(FinderEvents.GIFT_CLICK, this)
            }
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun onPageBrowsing(time: Long, from: String) {
        // The page name goes under page_view and the stay time under page_dwell_time; there is no
        // try/catch.
        JSONObject().apply {
            put("page_view", from)
            put("page_dwell_time", time)
            printLog("onPageBrowsing, eventJson: $this")
            Finder.onEventWithParams(FinderEvents.getPageBrowsing(), this)
        }
    }

    @JvmStatic
    fun onBannerClick(banner: BannerClickEvent) {
        try {
            JSONObject().apply {
                // Each string field of the banner is added only when it is non-null and non-empty.
                banner.from?.let { if(it.isNotEmpty()) put("from", banner.from) }
                banner.banner_name?.let{ if(it.isNotEmpty())  put("banner_name", banner.banner_name) }
                banner.img_url?.let{ if(it.isNotEmpty())  put("img_url", banner.img_url) }
                banner.jump_link?.let{ if(it.isNotEmpty())  put("jump_link", banner.jump_link) }
                // rank_num is converted with toInt() and sent only when positive: 2 is sent as 2,
                // while 0 leaves the key out.
                banner.rank_num?.let {
                    if (it.toInt() > 0) {
                        put("rank_num",  it.toInt())
                    }
                }
                printLog("onBannerClick: $this")
                Finder.onEventWithParams(FinderEvents.getHomeBannerClick(), this)
            }
        } catch (e: Exception) {

        }
    }

    @JvmStatic
    fun onIntimacyCopywritingClick(button_name: String) {
        try {
            JSONObject().apply {
                // The button name is sent even when it is empty.
                put("button_name", button_name)

                Finder.onEventWithParams(FinderEvents.INTIMACY_COPYWRITING_CLICK, this)
            }
        } catch (e: Exception) {

        }
    }

    fun onUserProfileEvent(uid: String?, from: String?) {
        JSONObject().apply {
            if (!TextUtils.isEmpty(uid)) {
                put("profile_page_expsure_id", uid)
            }
            if (!TextUtils.isEmpty(from)) {
                put("module_source", from)
            }
            printLog("onProfileEvent: $this")
            Finder.onEventWithParams(FinderEvents.getProfilePageExposure(), this)
        }
    }

    /**
     * Every log call in this object goes through this private method, so its body decides all
     * logging output.
     */
    private fun printLog(logMsg: String) {
    }
}
