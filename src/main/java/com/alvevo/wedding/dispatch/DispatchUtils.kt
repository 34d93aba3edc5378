/*
 * Routes in-app link requests to screens and actions. dispatch takes the last path segment of a
 * URI as the method name, and dispatchMethod matches that name against a fixed set and calls one
 * private handler. Most handlers read a JSON object from the URI's "args" query parameter.
 * Handlers that open a screen first call ensureMainActivityInTask; when it returns false,
 * MainActivity is started and the method and URI go to OfflineDispatchManager.setPending instead.
 * dispatchMethod stores the context and log tag in fields that ensureMainActivityInTask reads, so
 * it must run before any handler, and JSON errors are caught and printed rather than thrown.
 */
package com.alvevo.wedding.dispatch

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.banyutj.tj.R
import com.lormera.cp.CPActivity
import com.lormera.cp.model.CPCallBean
import com.lormera.cp.model.CPLinkService
import com.lormera.cp.model.CPLinkTicketBean
import com.lormera.cp.model.MsgIMLinkApplyBean
import com.lormera.greet.GreetSettingActivity
import com.lormera.message.im.startChat
import com.lormera.setting.realname.VerifyRealNameActivity
import com.lormera.setting.realzhenren.VerifyZhenrenActivity
import com.lormera.user.UserModifyActivity
import com.lormera.user.UserProfileActivity
import com.bralefen.bean.H5RouteArgs
import com.bralefen.env.AppEnv
import com.bralefen.manager.EventBusManager
import com.bralefen.manager.LogManager
import com.bralefen.request.SimpleModelRequestListener
import com.bralefen.utils.JSONUtils
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.dispatch.model.OpenGiftPanelEvent
import com.alvevo.wedding.home.ui.MainActivity
import com.alvevo.wedding.user.model.UserService
import com.alvevo.wedding.wallet.HalfRechargeActivity
import com.alvevo.wedding.wallet.RechargeActivity
import org.json.JSONObject

class DispatchUtils {

    /**
     * Holds the application context until dispatchMethod replaces it with the caller's context.
     * ensureMainActivityInTask starts MainActivity from this field, not from a handler's
     * parameter.
     */
    private var context: Context? = AppEnv.getContext()
    /**
     * Overwritten with tagFrom.tag on every dispatchMethod call, so log lines written after that
     * carry the source of the request.
     */
    private var logTag = DispatchUtils::class.java.simpleName

    /**
     * Gate for the handlers that open a screen: it returns true only when
     * AppEnv.isTrackingEnabled() is true. Otherwise it starts MainActivity as a side effect and
     * returns false, and each caller then stores its method and URI as pending instead of opening
     * its screen.
     */
    private fun ensureMainActivityInTask(): Boolean {
        if (!AppEnv.isTrackingEnabled()) {
            MainActivity.start(context)
            LogManager.getInstance().log(logTag, "mainactivity is not in task")
            return false
        }
        return true
    }

    /**
     * With no uid (empty or null) nothing happens. An already verified user gets a toast.
     * Otherwise the verification screen opens, or the request is kept pending when the gate fails.
     */
    private fun handleRealName(context: Context, method: String, uri: Uri) {
        if (TextUtils.isEmpty(UserUtils.getUid())) {

        } else if (UserUtils.isRealNameVerify()) {
            ToastUtils.showShortToast(AppEnv.getContext(), "已经实名认证")
        } else if (ensureMainActivityInTask()){
            val intent = Intent(context, VerifyRealNameActivity::class.java)
            context.startActivity(intent)
        } else {
            OfflineDispatchManager.setPending(method, uri)
        }
    }

    private fun handleModifyUser(context: Context, method: String, uri: Uri) {
        if (ensureMainActivityInTask()) {
            UserModifyActivity.startActivity(context)
        } else {
            OfflineDispatchManager.setPending(method, uri)
        }
    }

    /**
     * Uses the same order of checks as handleRealName, but against the real-person flag. No uid
     * does nothing, an already verified user gets a toast, and otherwise the screen opens or the
     * request is kept pending.
     */
    private fun handleRealPerson(context: Context, method: String, uri: Uri) {
        if (TextUtils.isEmpty(UserUtils.getUid())) {

        } else if (UserUtils.isRealPersonVerify()) {
            ToastUtils.showShortToast(AppEnv.getContext(), "已经真人认证")
        } else if (ensureMainActivityInTask()) {
            val intent = Intent(context, VerifyZhenrenActivity::class.java)
            context.startActivity(intent)
        } else {
            OfflineDispatchManager.setPending(method, uri)
        }
    }

    private fun handleProfile(uri: Uri, context: Context, method: String) {
        try {
            // args must be a JSON object string, e.g. {"uid":"123"}. A malformed string throws in
            // the JSONObject constructor and is caught below. An object without uid gives an empty
            // string from optString, which is still passed to UserProfileActivity.
            val args = uri.getQueryParameter("args")
            if (TextUtils.isEmpty(args)) {

            } else {
                val jsonObject = JSONObject(args)
                val uid = jsonObject.optString("uid")

                if (ensureMainActivityInTask()) {
                    UserProfileActivity.startActivity(context, uid)
                } else {
                    OfflineDispatchManager.setPending(method, uri)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleSayHiSetting(context: Context, method: String, uri: Uri) {
        if (ensureMainActivityInTask()) {
            val intent = Intent(context, GreetSettingActivity::class.java)
            context.startActivity(intent)
        } else {
            OfflineDispatchManager.setPending(method, uri)
        }
    }

    /**
     * Sends the invite directly. It never calls ensureMainActivityInTask and has no pending path.
     */
    private fun handleInviteRealPerson(uri: Uri) {
        try {
            val args = uri.getQueryParameter("args")
            if (TextUtils.isEmpty(args)) {

            } else {
                val jsonObject = JSONObject(args)
                val uid = jsonObject.optString("uid")
                val userService = UserService()
                userService.inviteRealPeople(uid)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Checks the invite with the server before starting a call. The outer try covers only parsing
     * the args and issuing the request; the listener runs later, outside that try.
     */
    private fun handleCall(uri: Uri, method: String) {
        try {
            val args = uri.getQueryParameter("args")
            if (TextUtils.isEmpty(args)) {

            } else {
                val jsonObject = JSONObject(args)
                val inviteId = jsonObject.optString("inviteId")
                val from = jsonObject.optString("from")
                val cpLinkService = CPLinkService()
                val requestListener = object : SimpleModelRequestListener<MsgIMLinkApplyBean>() {
                    override fun onFailure(errno: Int, errMsg: String) {
                        // An empty server message is replaced by the network_disabled string, so
                        // the toast is never blank.
                        var tip = errMsg
                        if (TextUtils.isEmpty(errMsg)) {
                            tip = StringUtils.getString(R.string.network_disabled)
                        }
                        ToastUtils.showShortAppToast(tip)
                    }

                    override fun onResponse(response: MsgIMLinkApplyBean) {
                        // A response without an inviter ends here silently, with no toast and no
                        // call.
                        val inviter = response.inviter ?: return
                        // mode 1 means a voice call. A missing mode becomes 0, and any value other
                        // than 1 starts the call with isVoiceCall false.
                        val callMode = response.mode ?: 0
                        val isVoiceCall = callMode == 1
                        val unitPrice = response.unitBean ?: 0L
                        val callId = response.outUid
                        val selfFreeNum = response.inviterFreeNum ?: 0L
                        val peerFreeNum = response.payerFreeNum ?: 0L

                        val uid = inviter.uid
                        val nickname = inviter.nickname
                        val avatar = inviter.avatar
                        val gender = inviter.gender ?: 0
                        // Only gender 1 counts as male. A null gender defaults to 0 and is treated
                        // as not male.
                        val isMale = gender == 1
                        val ticketBean = CPLinkTicketBean(
                            inviteId,
                            unitPrice,
                            callId,
                            response.callBy,
                            selfFreeNum,
                            peerFreeNum,
                            response.inviterVideoRingUrl,
                            response.inviteesVideoRingUrl,
                            response.leftTime,
                            response.ticket_id,
                            response.voice_price,
                            response.video_price,
                            response.voice_income,
                            response.video_income,
                            response.price_color
                        )
                        // The gate is checked when the response arrives, not when the request was
                        // sent. If the gate fails, the original URI is stored as pending, not the
                        // fetched response.
                        if (ensureMainActivityInTask()) {
                            try {
                                // A null inviter uid makes uid!! throw here; this inner try
                                // catches it, so no call starts.
                                CPActivity.startCall(
                                    AppEnv.getContext(),
                                    true,
                                    CPCallBean(
                                        uid!!,
                                        nickname,
                                        avatar,
                                        isMale,
                                        ticketBean,
                                        isVoiceCall,
                                        false,
                                        null,
                                        null,
                                        null
                                    ),
                                    from
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            OfflineDispatchManager.setPending(method, uri)
                        }
                    }
                }
                // The request is asynchronous: handleCall returns before either listener method
                // runs.
                cpLinkService.checkInvite(inviteId, requestListener)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleChat(uri: Uri, method: String) {
        try {
            val args = uri.getQueryParameter("args")
            if (TextUtils.isEmpty(args)) {

            } else {
                val jsonObject = JSONObject(args)
                val uid = jsonObject.optString("uid")
                val from = jsonObject.optString("from")
                if (ensureMainActivityInTask()) {
                    // For example, args {"uid":"42","from":"push"} opens a chat with uid 42. A
                    // missing from gives an empty string.
                    startChat(uid, 0, from)
                } else {
                    OfflineDispatchManager.setPending(method, uri)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleGiftPanel(uri: Uri) {
        try {
            val args = uri.getQueryParameter("args")
            if (TextUtils.isEmpty(args)) {

            } else {
                val jsonObject = JSONObject(args)
                val type = jsonObject.optInt("type")
                // Posted without the ensureMainActivityInTask gate. A missing type becomes 0.
                EventBusManager.getInstance().eventBus.post(OpenGiftPanelEvent(type))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleWebview(uri: Uri, method: String) {
        // Unlike the other handlers, only the H5RouteArgs parse and the navigation sit inside a
        // try. The gate is checked before parsing, so a malformed args string is still stored as
        // pending when the gate fails.
        val args = uri.getQueryParameter("args")
        LogManager.getInstance().log(logTag, "webview, args:$args")
        if (TextUtils.isEmpty(args)) {

        } else {
            if (ensureMainActivityInTask()) {
                try {
                    val h5RouteArgs = JSONUtils.fromJson(H5RouteArgs::class.java, args)
                    JumpUtils.createH5Inner(h5RouteArgs.nonNullH5RouteArgs).navigate()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                OfflineDispatchManager.setPending(method, uri)
            }
        }
    }

    private fun handleMain(uri: Uri, context: Context) {
        try {
            val args = uri.getQueryParameter("args")
            if (TextUtils.isEmpty(args)) {

            } else {
                val jsonObject = JSONObject(args)
                // This handler has no gate or pending path and calls MainActivity.startMeToTab
                // directly. A missing tab becomes 0.
                val tab = jsonObject.optInt("tab")
                MainActivity.startMeToTab(context, tab)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleRecharge(uri: Uri, context: Context, method: String) {
        try {
            val args = uri.getQueryParameter("args")
            if (TextUtils.isEmpty(args)) {

            } else {
                val jsonObject = JSONObject(args)
                val type = jsonObject.optInt("type")
                val from = jsonObject.optString("from")
                val autoClose = jsonObject.optBoolean("autoClose")

                if (ensureMainActivityInTask()) {
                    // type 1 opens the full recharge screen. Any other value, including a missing
                    // type (0), opens the half-screen variant. autoClose defaults to false when it
                    // is absent.
                    if (type == 1) {
                        RechargeActivity.startRecharge(context, from, autoClose)
                    } else {
                        HalfRechargeActivity.startHalfRecharge(context, from, "", false, autoClose)
                    }
                } else {
                    OfflineDispatchManager.setPending(method, uri)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun dispatch(context: Context, uri: Uri, tagFrom: EnumDispatchFrom) {
        uri.lastPathSegment?.let {
            dispatchMethod(context, it, uri, tagFrom)
        }
    }

    fun dispatchMethod(context: Context, method: String, uri: Uri, tagFrom: EnumDispatchFrom) {
        // These two fields must be set before the handler runs, because ensureMainActivityInTask
        // and the log calls read the fields instead of the parameters.
        logTag = tagFrom.tag
        this.context = context
        LivingLog.log(
            logTag,
            "context: $context, method: $method, uri: $uri, tagFrom: $tagFrom"
        )

        // Matching is exact and case-sensitive. A method not in this chain is ignored after the
        // log line above.
        if (TextUtils.equals(method, "main")) {
            handleMain(uri, context)
        } else if (TextUtils.equals(method, "realName")) {
            handleRealName(context, method, uri)
        } else if (TextUtils.equals(method, "realPerson")) {
            handleRealPerson(context, method, uri)
        } else if (TextUtils.equals(method, "profile")) {
            handleProfile(uri, context, method)
        } else if (TextUtils.equals(method, "webview")) {
            handleWebview(uri, method)
        } else if (TextUtils.equals(method, "recharge")) {
            handleRecharge(uri, context, method)
        } else if (TextUtils.equals(method, "chat")) {
            handleChat(uri, method)
        } else if (TextUtils.equals(method, "giftPanel")) {
            handleGiftPanel(uri)
        } else if (TextUtils.equals(method, "call")) {
            handleCall(uri, method)
        } else if (TextUtils.equals(method, "modifyUser")) {
            handleModifyUser(context, method, uri)
        } else if (TextUtils.equals(method, "sayHiSetting")) {
            handleSayHiSetting(context, method, uri)
        } else if (TextUtils.equals(method, "inviteRealPerson")) {
            handleInviteRealPerson(uri)
        }

    }

}
