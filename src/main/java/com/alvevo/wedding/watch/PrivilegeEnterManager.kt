/*
 * Plays privilege entrance animations one at a time on the gift render view, with
 * PrivilegeEnterView laid over it to show the user and gift. tryShow filters and throttles a
 * request, stores it as currentBean and starts an async download through GiftVideoManager.
 * onDownloaded builds a GiftWidget for the file, and giftWidgetListener shows the overlay when
 * playback starts and hides it when playback ends. A finished or failed show, a failed download
 * and hideGift all post HANDLE_LOAD_NEXT, which asks the PrivilegeLoadNextListener for the next
 * entry.
 */
package com.alvevo.wedding.watch

import android.os.Message
import android.view.View
import com.banyutj.tj.R
import com.lormera.message.msgbean.UserOperatorPrivilegeBean
import com.bralefen.base.WeakHandler
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.engine.TargetScreenSurface
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.views.RenderTextureView
import com.bralefen.video_render.widget.GiftWidget
import com.alvevo.wedding.gift.GiftVideoManager
import com.alvevo.wedding.gift.model.GiftBean
import com.alvevo.wedding.gift.model.GiftPngBean
import com.alvevo.wedding.gift.model.GiftResBean
import com.alvevo.wedding.gift.model.GiftWebmBean
import com.alvevo.wedding.live.WidgetZorder
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 特权入场管理类
 */

class PrivilegeEnterManager(rootView: View) : GiftVideoManager.OnDownloadPngListener, WeakHandler.IHandler {
    private var renderTextureView: RenderTextureView = rootView.findViewById(R.id.gift_render)
    private var privilegeView: PrivilegeEnterView = rootView.findViewById(R.id.privilege_view)
    private var loadNextListener: PrivilegeLoadNextListener? = null // 准备加载下一个事件监听器
    private var giftWidget: GiftWidget? = null
    private val timeoutPending = AtomicBoolean(false)
    private val handler = WeakHandler(this) // 消息处理器
    private val HANDLE_LOAD_NEXT = 606 // 加载下一个礼物的消息
    /**
     * Set when a download starts and cleared by hideGift; onShowStart reads it, so a show that
     * starts after hideGift draws no overlay.
     */
    private var currentBean: PrivilegeEnterBean? = null // 当前入场礼物

    private val giftWidgetListener = object : GiftWidget.GiftListener { // 礼物动画监听器
        private var giftKey: String? = null
        fun setGiftKey(giftKey: String?) {
            this.giftKey = giftKey
        }

        override fun onGiftBestTime() {
            LivingLog.e("PrivilegeEnterManager", "onGiftBestTime")
        }

        override fun onShowStart() {
            LivingLog.e("PrivilegeEnterManager", "onShowStart")
            currentBean?.let {
                privilegeView.show(it.userBean, it.giftBean, it.effectText)
            }
        }

        override fun onShowSuccessed() {
            // Success and error end the same way: the overlay is hidden and the next entry is
            // requested.
            privilegeView.hide()
            scheduleLoadNext()
            LivingLog.e("PrivilegeEnterManager", "onShowSuccessed")
        }

        override fun onShowError() {
            privilegeView.hide()
            scheduleLoadNext()
            LivingLog.e("PrivilegeEnterManager", "onShowError")
        }


    }

    // 显示礼物
    private fun showGift(path: String, repeatCount: Int?, type: GiftWidget.GiftType) {
        val surfaces = arrayOf<TargetScreenSurface?>(
            renderTextureView.getTargetSurface()
        )
        giftWidgetListener.setGiftKey(path)
        giftWidget = GiftWidget(giftWidgetListener, WidgetZorder.privilege.ordinal)
        // A null or zero repeat count both play once: null gives 1, 0 gives 1, and 3 stays 3.
        val count = repeatCount ?: 1
        val repeat = if (count == 0) 1 else count
        giftWidget?.startShow(
            type, surfaces,
            path, repeat, renderTextureView.getRenderRect(), 3000
        )
    }

    private fun loadNextGift() {
        notifyLoadNext() // 通知队列加载下一个礼物
    }

    // 加载礼物，返回是否已开始加载
    private fun loadGift(bean: PrivilegeEnterBean): Boolean {
        val giftBean = bean.giftBean
        // Only PNG-list and WebM gifts can be played; any other GiftBean returns false without
        // changing currentBean or starting a download.
        if (giftBean is GiftPngBean) {
            currentBean = bean
            val pngBean = giftBean.png
            pngBean?.type = GiftWidget.GiftType.Gift_PngList.ordinal
            GiftVideoManager.getInstance().loadGiftAsync(pngBean, this)
            return true
        } else if (giftBean is GiftWebmBean) {
            currentBean = bean
            val webmBean = giftBean.webm
            webmBean?.type = GiftWidget.GiftType.Gift_VideoH264.ordinal
            GiftVideoManager.getInstance().loadGiftAsync(webmBean, this)
            return true
        }
        return false
    }

    private fun notifyLoadNext() {
        loadNextListener?.onLoadNext()
    }

    // 下载成功回调，播放礼物动画
    override fun onDownloaded(res: GiftResBean?, path: String?) {
        LivingLog.e("PrivilegeEnterManager", "load success, filePath: $path")
        // A null path starts no show and posts no load-next message.
        if (path != null) {
            val repeatCount = res?.repeat
            val type = res?.convertRenderType() ?: GiftWidget.GiftType.Gift_PngList
            showGift(path, repeatCount, type)
        }
    }

    // 礼物下载失败回调
    override fun onDownloadFailed(res: GiftResBean?) {
        // No widget is created for a failed download, so no widget callback follows and the next
        // entry has to be requested here.
        scheduleLoadNext() // 下载失败，直接加载下一个礼物
        LivingLog.e("PrivilegeEnterManager", "load failed, filePath: $res")
    }

    // 安排加载下一个礼物任务
    private fun scheduleLoadNext() {
        // Removing any queued message first folds several quick triggers into one load-next
        // request, which the handler then runs later from its queue.
        handler.removeMessages(HANDLE_LOAD_NEXT)
        timeoutPending.set(false)
        handler.sendEmptyMessage(HANDLE_LOAD_NEXT)
    }

    override fun handleMessage(msg: Message?) {
        if (msg != null) {
            val what = msg.what
            if (what == HANDLE_LOAD_NEXT) {
                handler.removeMessages(HANDLE_LOAD_NEXT)
                loadNextGift() // 加载下一个礼物
            }
        }
    }


    // 释放资源
    fun release() {
        hideGift()
        renderTextureView.release()
        // hideGift above has already queued a load-next message; with the listener cleared,
        // handling that message notifies nobody.
        loadNextListener = null
    }

    /** 显示特权入场动画 */
    fun tryShow(
        liveId: String,
        userBean: UserOperatorPrivilegeBean,
        giftBean: GiftBean,
        force: Boolean,
        effectText: String?
    ): Boolean {
        // force skips both the format check and the throttle, but loadGift still returns false for
        // formats it cannot play.
        if (!force) {
            if (giftBean !is GiftPngBean && giftBean !is GiftWebmBean) return false
            // The throttle key joins the live id and the user uid, so the same user in the same
            // live room is shown at most once per 10 minutes.
            val key = liveId + userBean.uid
            if (!tryAcquire(key)) return false
        }
        val bean = PrivilegeEnterBean(userBean, giftBean, effectText)
        return loadGift(bean)
    }

    /** 隐藏特权入场动画 */
    fun hideGift() {
        currentBean = null
        giftWidget?.let { VideoRenderEngine.instance.removeWidget(it, true) }
        privilegeView.hide()
        // 隐藏后继续加载下一条特权
        scheduleLoadNext()
    }

    fun setLoadNextListener(listener: PrivilegeLoadNextListener?) {
        this.loadNextListener = listener
    }

    /**
     * The throttle map lives in the companion, so every manager instance in the process shares it,
     * and its entries are never removed.
     */
    companion object {
        // 最近展示时间记录，用于 10 分钟节流
        private val lastShownTimes = HashMap<String, Long>()
        private const val TEN_MINUTES_MILLIS: Long = 10L * 60 * 1000

        /**
         * 尝试为某个 “key” 获取展示权限，做 10 分钟节流
         */
        fun tryAcquire(key: String): Boolean {
            val now = System.currentTimeMillis()
            val last = lastShownTimes[key]
            // Example: after a show at time t, a request at t+5 min is refused, while one at t+10
            // min passes and resets the stored time to now.
            if (last != null && now - last < TEN_MINUTES_MILLIS) return false
            lastShownTimes[key] = now
            return true
        }
    }
}
