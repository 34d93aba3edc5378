/*
 * Shows incoming gift messages. Big gifts play one at a time as video effects through a GiftWidget
 * on the render view, and other gifts go to the repeat-gift view. Queued big gifts wait in
 * bigGiftQueue while the playing flag allows only one at a time. When the widget reports success
 * or error, scheduleNextGift clears the flag and posts a handler message that starts the next one.
 * The message's extraData is passed to the big-gift listener at start and end.
 */
package com.alvevo.wedding.gift

import android.os.Message
import android.text.TextUtils
import android.view.View
import com.banyutj.tj.R
import com.lormera.message.msgbean.MsgGiftBean
import com.bralefen.base.WeakHandler
import com.bralefen.base.WeakHandler.IHandler
import com.bralefen.utils.LivingLog
import com.bralefen.utils.UserUtils
import com.bralefen.video_render.engine.TargetScreenSurface
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.views.RenderTextureView
import com.bralefen.video_render.widget.GiftWidget
import com.bralefen.video_render.widget.GiftWidget.GiftListener
import com.bralefen.video_render.widget.GiftWidget.GiftType
import com.alvevo.wedding.gift.GiftVideoManager.OnDownloadPngListener
import com.alvevo.wedding.gift.model.GiftResBean
import com.alvevo.wedding.gift.model.GiftWebmBean
import com.alvevo.wedding.gift.ui.RepeatGiftInfo
import com.alvevo.wedding.gift.ui.RepeatGiftView
import com.alvevo.wedding.live.WidgetZorder
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean

class GiftEffectManager(rootView: View) : OnDownloadPngListener,IHandler {
    private var enabled = true
    private var extraData: Any? = null
    private val repeatGiftView: RepeatGiftView = rootView.findViewById(R.id.repeat_gift_view_1)
    private val repeatGiftQueue: LinkedList<RepeatGiftInfo> = LinkedList()
    private val repeatGiftMap = HashMap<String, RepeatGiftInfo>()
    private val renderView: RenderTextureView = rootView.findViewById(R.id.gift_render)
    private var giftWidget: GiftWidget? = null
    private var bigGiftListener: BigGiftExtraListener? = null
    private val repeatGiftCounts = HashMap<String, Int>(100)
    private val bigGiftQueue: LinkedList<MsgGiftBean> = LinkedList()
    /**
     * True from the moment a big gift is taken for playback until scheduleNextGift or a download
     * failure resets it.
     */
    private val playing = AtomicBoolean(false)
    private val handler = WeakHandler(this)
    /**
     * Shared by every GiftWidget this class creates; its callbacks end the current big gift and
     * move the queue on.
     */
    private val giftWidgetListener = object : GiftListener {
        private var tag: String? = null

        // An error ends the gift just as success does: the listener gets onBigGiftEnd with the
        // same extra data, and the next gift is scheduled.
        override fun onShowError() {
            if (extraData != null) {
                bigGiftListener?.onBigGiftEnd(extraData!!)
            }
            extraData = null
            scheduleNextGift()
            LivingLog.e(TAG, "onShowError")
        }

        fun setTag(tag: String?) {
            this.tag = tag
        }

        override fun onGiftBestTime() {
            LivingLog.e(TAG, "onGiftBestTime")
        }

        override fun onShowStart() {
            LivingLog.e(TAG, "onShowStart")
            if (extraData != null) {
                bigGiftListener?.onBigGiftStart(extraData!!)
            }
        }

        override fun onShowSuccessed() {
            if (extraData != null) {
                bigGiftListener?.onBigGiftEnd(extraData!!)
            }
            extraData = null
            scheduleNextGift()
            LivingLog.e(TAG, "onShowSuccessed")
        }
    }

    /**
     * The repeat view reads the same queue and map that showRepeatGift fills, so both must stay
     * the same instances.
     */
    init {
        repeatGiftView.bindData(repeatGiftQueue, repeatGiftMap)
    }

    /**
     * The previous widget's listener is detached before it is replaced, so its late callbacks
     * cannot advance the queue. A null or zero num is shown as 1.
     */
    private fun showGift(giftPath: String, num: Int?, type: GiftType) {
        val surfaces: Array<TargetScreenSurface> = arrayOf(
            renderView.getTargetSurface()
        )
        giftWidgetListener.setTag(giftPath)
        if (giftWidget != null) {
            giftWidget!!.setGiftListener(null)
        }
        giftWidget = GiftWidget(
            giftWidgetListener,
            WidgetZorder.gift.ordinal
        )
        var finalNum = num ?: 1
        if (finalNum == 0) {
            finalNum = 1
        }
        giftWidget?.setLoop(false)
        giftWidget?.startShow(
            type,
            surfaces,
            giftPath,
            finalNum,
            renderView.getRenderRect(),
            3000L
        )
    }

    /**
     * The new message is appended, then the head of the queue is tried, which may be an older
     * message. The head is removed only if playBigGift accepted it, and it is marked played when
     * the current user is its receiver.
     */
    private fun enqueueBigGift(bean: MsgGiftBean) {
        bigGiftQueue.addLast(bean)
        val peek = bigGiftQueue.peek()
        if (peek != null) {
            if (playBigGift(peek)) {
                val myId = UserUtils.getUid()
                val receiver: String = peek.receiver?.uid!!
                if (TextUtils.equals(myId, receiver)) {
                    BigGiftManager.setPlayed(
                        peek.msg_id!!,
                        true
                    )
                }
                bigGiftQueue.poll()
            }
        }
    }

    /**
     * A message without a gift is ignored. Otherwise the message and its count, with null counted
     * as 1, go to the repeat view, which then plays.
     */
    @Synchronized
    private fun showRepeatGift(bean: MsgGiftBean) {
        if (bean.gift == null) {
            return
        }
        val repeatGiftInfo = RepeatGiftInfo(bean)
        val key = repeatGiftInfo.getKey()
        val num: Int = bean.gitNum ?: 1
        val giftView = findRepeatGiftView(repeatGiftInfo)
        if (giftView != null) {
            giftView.addGift(bean, num)
            giftView.play()
        } else {
            var giftInfo = repeatGiftMap[key]
            if (giftInfo == null) {
                giftInfo = RepeatGiftInfo(bean)
                repeatGiftQueue.add(giftInfo)
                repeatGiftMap.put(giftInfo.getKey(), giftInfo)
            }
            giftInfo.enqueueUpTo(num)
        }
    }

    private fun findRepeatGiftView(info: RepeatGiftInfo): RepeatGiftView? {
        return repeatGiftView
    }

    private fun clearAll() {
        repeatGiftQueue.clear()
        repeatGiftView.clear()
        repeatGiftCounts.clear()
        repeatGiftMap.clear()
    }

    /**
     * Returns false while another big gift is playing, which leaves the message queued. Otherwise
     * it claims the flag and returns true even when nothing can be shown: a non-webm gift or a
     * missing effect URL only schedules the next gift, so that message leaves the queue.
     */
    private fun playBigGift(bean: MsgGiftBean): Boolean {
        if (playing.get()) {
            return false
        }
        playing.set(true)
        val giftCheckBean = bean.gift
        if (giftCheckBean is GiftWebmBean) {
            giftCheckBean.webm?.repeat =
                giftCheckBean.repeat
            giftCheckBean.webm?.type =
                GiftType.Gift_VideoH264.ordinal
            extraData = bean.extraData
            giftCheckBean.webm?.effect_url?.let {
                showGift(
                    it,
                    bean.gitNum,
                    GiftType.Gift_VideoH264
                )
            } ?: scheduleNextGift()
        } else {
            scheduleNextGift()
        }
        return true
    }

    private fun playNextBigGift() {
        if (playing.get()) {
            return
        }
        val next = bigGiftQueue.peek()
        if (next != null) {
            if (playBigGift(next)) {
                bigGiftQueue.poll()
            }
        }
    }

    /**
     * Removing pending messages first keeps at most one next-gift message queued; the flag is
     * cleared before posting so that playNextBigGift can claim it.
     */
    private fun scheduleNextGift() {
        handler.removeMessages(MSG_SHOW_GIFT_NEXT)
        playing.set(false)
        handler.sendEmptyMessage(MSG_SHOW_GIFT_NEXT)
    }

    override fun onDownloaded(bean: GiftResBean?, filePath: String?) {
        LivingLog.e(TAG, "load success, filePath: $filePath")
        if (filePath != null) {
            if (bean?.type != null) {
                showGift(filePath, bean.repeat, bean.convertRenderType())
            }
        }
    }

    /**
     * Only the flag is cleared and nothing is posted, so queued gifts wait until the next onGift
     * call tries the head of the queue.
     */
    override fun onDownloadFailed(bean: GiftResBean?) {
        playing.set(false)
        LivingLog.e(TAG, "load failed, filePath: $bean")
    }

    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            MSG_SHOW_GIFT_NEXT -> {
                handler.removeMessages(MSG_SHOW_GIFT_NEXT)
                playNextBigGift()
            }

            else -> {}
        }
    }

    /**
     * While disabled, messages are dropped rather than queued.
     */
    fun onGift(bean:MsgGiftBean) {
        if (!enabled) {
            return
        }
        val gift = bean.gift
        if (gift != null && gift.isBigGift()) {
            enqueueBigGift(bean)
        } else {
            showRepeatGift(bean)
        }
    }

    fun release() {
        reset()
        renderView.release()
    }

    /**
     * The widget's listener is detached before removal so its callbacks cannot schedule more
     * gifts; extraData is cleared without sending onBigGiftEnd.
     */
    fun reset() {
        clearAll()
        extraData = null
        giftWidget?.let { widget ->
            widget.setGiftListener(null)
            VideoRenderEngine.instance.removeWidget(widget, true)
        }
        bigGiftQueue.clear()
        playing.set(false)
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setBigGiftListener(listener: BigGiftExtraListener?) {
        this.bigGiftListener = listener
    }

    companion object {
        private const val MSG_SHOW_GIFT_NEXT = 505
        private const val TAG = "GiftEffectManager"
    }
}
