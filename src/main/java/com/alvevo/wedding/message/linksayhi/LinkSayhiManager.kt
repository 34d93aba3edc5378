/*
 * Runs an automatic video-greeting session through a lazily created shared instance whose timers
 * run on the main looper. requestPrepare() stores server limits in prepareResult, and startSayhi()
 * needs them. Starting creates a model, begins a 10-second ticker that charges usage against a
 * daily limit, posts a one-time session timeout (message 109) and requests the first system call.
 * Call failures and ticket events queue the next call as message 108 after the prepared interval.
 * Error codes 10001/10002, both timeouts, success and going to the background all end in stop(),
 * and every event reaches listeners through dispatchListener.
 */
package com.alvevo.wedding.message.linksayhi

import android.os.CountDownTimer
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.banyutj.tj.R
import com.lormera.cp.model.MsgIMLinkTicketBean
import com.bralefen.base.WeakHandler
import com.bralefen.finder.Finder
import com.bralefen.manager.PreferenceManager
import com.bralefen.request.HttpRequestBuilder
import com.bralefen.request.SimpleModelRequestListener
import com.bralefen.utils.StringUtils
import com.bralefen.utils.TimeUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.message.linksayhi.model.LinkSayhiModel
import com.alvevo.wedding.message.linksayhi.model.LinkSayhiPrepareResultBean
import com.alvevo.wedding.message.linksayhi.model.SystemLinkCallResultBean
import com.zenredex.lib.net.IHttpEngine
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

class LinkSayhiManager: WeakHandler.IHandler{

    /**
     * Filled by a successful prepare response and read by startSayhi, scheduleNext and
     * checkDailyLimit; while it is null, startSayhi does nothing.
     */
    var prepareResult: LinkSayhiPrepareResultBean? = null

    /**
     * Non-null exactly while a session runs; scheduleNext ignores events without it, and stop
     * reports only when it existed.
     */
    var model: LinkSayhiModel? = null
        private set

    private var timer: CountDownTimer? = null

    /**
     * Only the latest systemCall request is kept, so stop() can cancel it; prepare and cancel
     * requests are not held.
     */
    private var httpCall: IHttpEngine? = null

    private val handler = WeakHandler(this, Looper.getMainLooper())


    interface LinkSayhiListener {
        fun onPrepared(prepareResult: LinkSayhiPrepareResultBean?)
        fun onStarted()
        fun onStopped()
        fun onProgress(progress: Int)
    }

    /**
     * Fans each event out to every registered listener; the copy-on-write list lets a listener
     * remove itself during dispatch without a ConcurrentModificationException.
     */
    private val dispatchListener = object: LinkSayhiListener {
        override fun onPrepared(prepareResult: LinkSayhiPrepareResultBean?) {
            for (listener in listeners) {
                listener.onPrepared(prepareResult)
            }
        }

        override fun onStarted() {
            for (listener in listeners) {
                listener.onStarted()
            }
        }

        override fun onStopped() {
            for (listener in listeners) {
                listener.onStopped()
            }
        }

        override fun onProgress(progress: Int) {
            for (listener in listeners) {
                listener.onProgress(progress)
            }
        }
    }

    private val listeners = CopyOnWriteArrayList<LinkSayhiListener>()

    fun addListener(listener: LinkSayhiListener?) {
        if (listener == null) {
            return
        }
        // Duplicates are ignored so a listener receives each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: LinkSayhiListener?) {
        if (listener == null) {
            return
        }
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    fun requestPrepare() {
        val uid: String? = UserUtils.getUid()
        // Without a logged-in uid no request is made and prepareResult keeps its previous value.
        if (uid.isNullOrEmpty()) {
            return
        }
        val preparedListener = object: SimpleModelRequestListener<LinkSayhiPrepareResultBean>() {
            override fun onResponse(bean: LinkSayhiPrepareResultBean) {
                prepareResult = bean
                dispatchListener.onPrepared(bean)
            }

            // A failure leaves prepareResult unchanged and fires no onPrepared.
            override fun onFailure(errno: Int, error: String?) {
            }
        }

        HttpRequestBuilder.create()
            .setPath("/gw/bizMain/greet/videoSayHiPrepare")
            .setResponseClass(
                LinkSayhiPrepareResultBean::class.java
            ) // 设置解析类
            .listener(
                preparedListener
            ) // 添加监听
            .execute() // 执行请求
    }

    fun startSayhi() {
        val prepare = prepareResult
        // Without a prepare result, start is a no-op and no listener is notified.
        if (prepare != null) {
            model = LinkSayhiModel()
            model?.isRunning = true
            startDailyTicker()
            dispatchListener.onStarted()
            // The limit is multiplied into milliseconds and floored at 1000: 60 gives 60000 ms,
            // and 0 gives 1000 ms.
            var onceDuration = prepare.onceDurationLimit * 1000
            if (onceDuration < 1000) {
                onceDuration = 1000L
            }
            handler.sendEmptyMessageDelayed(109, onceDuration)
            // Only this first call passes isAutoBegin, so only its success logs
            // click_video_greeting.
            requestLinkCall(true)
        }
    }

    enum class StopReason {
        OnBackground, // 切后台
        SayhiSuccess, // 成功
        NoneUser,     // 没有用户可自动打视频
        OnceTimeOut,  // 单次结束
        TodayTimeOut, // 当天结束
        Logout,       // 退出登录
        StopBySelf,   // 点击关闭按钮
        ExitApp,      // 退出App
        Other
    }

    /**
     * Safe to call when idle: listeners still get onStopped and pending messages are cleared, but
     * no cancel request or stop report is sent.
     */
    fun stop(stopReason: StopReason) {
        cancelTimer()
        val currentModel = model
        if (currentModel != null) {
            val inviteId = currentModel.inviteId
            // The inviteId comes from the latest successful systemCall; cancelInvite skips null or
            // empty ids.
            cancelInvite(inviteId)
            // Clearing the model first makes later ticket events fall through scheduleNext without
            // queuing calls.
            model = null
            reportStop(stopReason)
        }
        dispatchListener.onStopped()
        handler.removeMessages(108)
        handler.removeMessages(109)
        httpCall?.cancel()
        httpCall = null
    }

    private fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    /**
     * Both callers use the default mode 2, which is sent as the request parameter.
     */
    private fun requestLinkCall(isAutoBegin: Boolean = false, mode: Int = 2) {
        val listener = object: SimpleModelRequestListener<SystemLinkCallResultBean>() {
            override fun onResponse(bean: SystemLinkCallResultBean) {
                if (isAutoBegin) {
                    Finder.onEvent("click_video_greeting")
                }
                model?.inviteId = bean.inviteId
                // Counts successful calls in this session, so the third success dispatches
                // onProgress(3).
                var sayhiCount = model?.sayhiCount ?: 0
                sayhiCount += 1
                model?.sayhiCount = sayhiCount
                dispatchListener.onProgress(sayhiCount)
            }

            override fun onFailure(errno: Int, error: String?) {
                // A toast is shown for every failure, falling back to the network_disabled string
                // when the server sends no message.
                val errMsg = if (TextUtils.isEmpty(error)) {
                    StringUtils.getString(R.string.network_disabled)
                } else {
                    error
                }
                ToastUtils.showShortAppToast(errMsg)
                // 10001 ends the session as TodayTimeOut and 10002 ends it as NoneUser; any other
                // error retries after the prepared interval.
                if (errno == 10001 || errno == 10002) {
                    val stopReason =  if (errno == 10001) {
                        StopReason.TodayTimeOut
                    } else if (errno == 10002) {
                        StopReason.NoneUser
                    } else {
                        StopReason.Other
                    }
                    stop(stopReason)
                } else {
                    scheduleNext()
                }
            }
        }
        httpCall = HttpRequestBuilder.create()
            .setPath("/gw/bizMain/link/systemCall")
            .setResponseClass(
                SystemLinkCallResultBean::class.java
            ) // 设置解析类
            .addParam("mode", mode)
            .listener(
                listener
            ) // 添加监听
            .execute() // 执行请求
    }

    private fun cancelInvite(inviteId: String?) {
        if (inviteId.isNullOrEmpty()) {
            return
        }
        // The cancel request is fire-and-forget, and both its outcomes are ignored.
        val listener = object : SimpleModelRequestListener<SystemLinkCallResultBean>() {
            override fun onResponse(bean: SystemLinkCallResultBean) {
            }

            override fun onFailure(errno: Int, error: String?) {
            }
        }
        HttpRequestBuilder.create()
            .setPath("/gw/bizMain/link/cancel")
            .setResponseClass(SystemLinkCallResultBean::class.java) // 设置解析类
            .addParam("inviteId", inviteId)
            .listener(listener) // 添加监听
            .execute()
    }

    /**
     * 108 triggers the next system call, and 109 is the single-session timeout posted by
     * startSayhi.
     */
    override fun handleMessage(msg: Message?) {
       if (msg?.what == 108) {
            requestLinkCall()
        } else if (msg?.what == 109) {
           ToastUtils.showShortAppToast(StringUtils.getString(R.string.video_sayhi_once_timeout))
           stop(StopReason.OnceTimeOut)
       }
    }

    fun onAppBackground() {
        stop(StopReason.OnBackground)
    }

    /**
     * A null ticket is ignored; any non-null ticket ends the session as SayhiSuccess.
     */
    fun onSayhiSuccess(ticket: MsgIMLinkTicketBean?) {
        if (ticket == null) {
            return
        }
        stop(StopReason.SayhiSuccess)
    }

    fun onTicketRemoved(ticket: MsgIMLinkTicketBean?) {
        if (ticket == null) return
        // Removed, updated and renewed tickets each queue another call after the interval.
        scheduleNext()
    }

    fun onTicketUpdated(ticket: MsgIMLinkTicketBean?) {
        if (ticket == null) return
        scheduleNext()
    }

    fun onTicketRenewed(ticket: MsgIMLinkTicketBean?) {
        if (ticket == null) return
        scheduleNext()
    }

    /**
     * Returns early when no session runs, so ticket events after stop() start nothing.
     */
    private fun scheduleNext() {
        if (model == null) {
            return
        }
        val prepare = prepareResult
        if (prepare != null) {
            // The interval is multiplied into milliseconds with a 1000 ms floor, so 5 gives 5000
            // ms and 0 gives 1000 ms.
            val interval = prepare.interval * 1000
            val delay = if (interval < 1000) 1000L else interval
            // Removing the pending message first collapses several events within one interval into
            // a single call, timed from the latest event.
            handler.removeMessages(108)
            handler.sendEmptyMessageDelayed(108, delay)
        }
    }

    private fun startDailyTicker() {
        // Cancels any earlier ticker so only one is charging usage at a time.
        if (timer != null) {
            cancelTimer()
        }
        // A Long.MAX_VALUE duration means the timer never finishes in practice; it ticks every 10
        // s until cancelTimer().
        val countDownTimer = object: CountDownTimer(Long.MAX_VALUE, 10 * 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                checkDailyLimit()
            }

            override fun onFinish() {
            }

        }
        timer = countDownTimer
        countDownTimer.start()
    }

    /**
     * The check comes before the charge. With a 300 s limit (300000 ms), 30 ticks store 300000, so
     * the 31st tick stops with TodayTimeOut.
     */
    private fun checkDailyLimit() {
        val prepare = prepareResult
        if (prepare == null) {
            cancelTimer()
            return
        }
        val limit: Long = prepare.dailyDurationLimit * 1000

        val lastRecord = PreferenceManager.getLong(lastRecordTimeKey(), -1)
        val slotTime = PreferenceManager.getLong(todaySayhiTimeKey(), 0)

        val isToday = TimeUtils.isToday(lastRecord)

        // Stops first, then tells the user that today's allowance is used up.
        if (isToday && slotTime >= limit) {
            stop(StopReason.TodayTimeOut)
            ToastUtils.showShortAppToast(StringUtils.getString(R.string.video_sayhi_today_timeout))
            return
        }

        if (isToday) {
            // Each tick adds 10000 ms to the stored total, and the total restarts at 10000 when
            // the last record is not from today.
            PreferenceManager.setLong(todaySayhiTimeKey(), 10 * 1000 + slotTime)
        } else {
            PreferenceManager.setLong(todaySayhiTimeKey(), 10 * 1000)
        }
        // The timestamp lets the next tick decide whether the stored total belongs to today.
        PreferenceManager.setLong(lastRecordTimeKey(), System.currentTimeMillis())
    }

    /**
     * The uid prefix gives each account its own daily total and timestamp.
     */
    private fun todaySayhiTimeKey(): String {
        return UserUtils.getUid() + "today_sayhi_time"
    }

    private fun lastRecordTimeKey(): String {
        return UserUtils.getUid() + "last_record_sayhi_time"
    }

    /**
     * Sends stop_video_greeting with one label per reason under the key stop_raseon; if put
     * throws, the event still goes out with an empty object.
     */
    private fun reportStop(stopReason: StopReason) {
        val logObj = JSONObject()
        try {
            val logString = when(stopReason) {
                StopReason.OnBackground -> {
                    "切后台"
                }
                StopReason.SayhiSuccess -> {
                    "成功"
                }
                StopReason.NoneUser -> {
                    "没有用户可自动打视频"
                }
                StopReason.OnceTimeOut -> {
                    "单次结束"
                }
                StopReason.TodayTimeOut -> {
                    "当天结束"
                }
                StopReason.Logout -> {
                    "退出登录"
                }
                StopReason.StopBySelf -> {
                    "点击关闭按钮"
                }
                StopReason.ExitApp -> {
                    "退出App"
                }
                StopReason.Other -> {
                    "其他"
                }
            }
            logObj.put("stop_raseon", logString)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Finder.onEventWithParams(
            "stop_video_greeting",
            logObj
        )
    }

    companion object {
        @JvmStatic
        val instance: LinkSayhiManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            LinkSayhiManager()
        }
    }
}
