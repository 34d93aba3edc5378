/*
 * Plays crown gift animations from live-room messages one at a time over the render texture view,
 * with the receiver's and sender's avatars laid on top. enqueueCrown queues a message, and
 * tryPlay, guarded by busy, starts downloading its gift resource. onDownloaded hands the file to
 * showGift. The widget's success or error callback calls scheduleNext, which clears busy and posts
 * AUTO_HIDE, so handleMessage starts the next queued crown. pngListener positions and fills the
 * avatars from frame info the renderer reports.
 */
package com.alvevo.wedding.proom.live

import android.graphics.Rect
import android.os.Message
import android.view.View
import android.widget.RelativeLayout
import com.banyutj.tj.R
import com.lormera.message.msgbean.MsgAngelCrownBean
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.base.WeakHandler
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.engine.TargetScreenSurface
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.views.RenderTextureView
import com.bralefen.video_render.widget.GiftWidget
import com.bralefen.video_render.widget.PictureGiftListener
import com.alvevo.wedding.identityImageUrl
import com.alvevo.wedding.gift.GiftVideoManager
import com.alvevo.wedding.gift.model.GiftResBean
import com.alvevo.wedding.live.WidgetZorder
import com.mediatools.image.MTImageSimpleInfo
import com.openglesrender.BaseRender
import com.openglesrender.BaseSurface
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean

class CrownRendererManager(rootView: View) : GiftVideoManager.OnDownloadPngListener, WeakHandler.IHandler {
    companion object {
        private const val TAG = "CrownRendererManager"

        // 消息相关常量
        private const val AUTO_HIDE = 808
    }

    // 队列相关
    private val crownQueue = LinkedList<MsgAngelCrownBean>()
    /**
     * True from the moment tryPlay accepts a crown until scheduleNext or onDownloadFailed clears
     * it. While it is true, new crowns stay in the queue.
     */
    private val busy = AtomicBoolean(false)
    private val handler = WeakHandler(this)

    // 各种UI组件
    private val renderView: RenderTextureView = rootView.findViewById<RenderTextureView>(R.id.gift_render)
    private val bigAvatarView: SimpleDraweeView = rootView.findViewById<SimpleDraweeView>(R.id.crown_avatar_big)
    private val smallAvatarView: SimpleDraweeView = rootView.findViewById<SimpleDraweeView>(R.id.crown_avatar_small)

    // 渲染相关
    private var giftWidget: GiftWidget? = null
    /**
     * Crown whose avatars pngListener loads. It is set only when the gift has a resource.
     */
    private var currentCrown: MsgAngelCrownBean? = null
    /**
     * Captured from the render view at each showGift. updateAvatarPosition uses its height as the
     * baseline for the avatar margin.
     */
    private var giftRect: Rect = Rect()

    /**
     * Creates a fresh GiftWidget for every crown, in the crown z-order, and starts it non-looping
     * on the render view's single target surface.
     */
    private fun showGift(filePath: String, repeat: Int?, type: GiftWidget.GiftType) {
        val surface = renderView.getTargetSurface().let {
            arrayOf<TargetScreenSurface>(it)
        }
        giftWidgetListener.setFilePath(filePath)

        giftWidget = GiftWidget(giftWidgetListener, WidgetZorder.crown.ordinal)

        // Null or 0 plays once; any other value passes through unchanged. For example, 3 plays as
        // 3.
        val actualRepeat = when {
            repeat == null || repeat == 0 -> 1
            else -> repeat
        }

        // Clears the previous crown's frame info, so avatars stay hidden until this gift reports
        // its own.
        pngListener.reset()
        giftRect = renderView.getRenderRect()

        giftWidget?.setLoop(false)
        // The display duration argument is 3000 ms (1000 × 3).
        giftWidget?.startShow(type, surface, filePath, actualRepeat, giftRect, 1000L.times(3), pngListener)
    }

    private val giftWidgetListener = object : GiftWidget.GiftListener {

        private var filePath: String? = null

        fun setFilePath(path: String?) {
            filePath = path
        }

        override fun onShowStart() {
            LivingLog.e(TAG, "onShowStart")
        }

        // Success and error both hide the avatars and call scheduleNext, so the queue advances
        // whatever the render outcome.
        override fun onShowSuccessed() {
            bigAvatarView.visibility = View.GONE
            smallAvatarView.visibility = View.GONE
            scheduleNext()
            LivingLog.e(TAG, "onShowSuccessed")
        }

        override fun onShowError() {
            bigAvatarView.visibility = View.GONE
            smallAvatarView.visibility = View.GONE
            // 渲染失败
            scheduleNext()
            LivingLog.e(TAG, "onShowError")
        }

        override fun onGiftBestTime() {
            LivingLog.e(TAG, "onGiftBestTime")
        }

    }

    private val pngListener = object : PictureGiftListener {

        private var avatarY: Double? = null
        private var width = 0
        private var height = 0

        // Stores the frame size and avatar Y, then repositions at once. Each report overwrites the
        // previous values.
        override fun onImageInfo(
            targetScreenSurface: BaseSurface?,
            displayMode: BaseRender.DisplayMode?,
            playState: Int,
            width: Int,
            texIndex: Int,
            height: Int,
            imageInfo: MTImageSimpleInfo?
        ) {
            this.width = width
            this.height = height
            this.avatarY = imageInfo?.m_avatarY?.toDouble()
            updateAvatarPosition()
        }

        fun reset() {
            avatarY = null
            width = 0
            height = 0
        }

        private fun updateAvatarPosition() {
            // Nothing is shown until the frame reports an avatar Y and a positive height.
            val y = avatarY ?: return
            if (height <= 0) {
                return
            }
            bigAvatarView.visibility = View.VISIBLE
            smallAvatarView.visibility = View.VISIBLE

            // The value becomes the big avatar's top margin. For example, rect height 1920, frame
            // 1080×1080, avatarY 0.5, and 25 dp = 75 px give 1920 − 1080 − 1080 + 540 − 75 = 225.
            // Only the big avatar's margin is changed.
            val x = (giftRect.height() - this.width - this.height + (this.height.times(y)) - DisplayUtils.dpToPx(25f)).toInt()
            (bigAvatarView.layoutParams as? RelativeLayout.LayoutParams)?.apply {
                topMargin = x
            }

            // The drawable is used as the placeholder, failure and fallback image, chosen by
            // gender. A null receiver gets the female icon.
            val receiverAvatarResId = if (currentCrown?.receiver?.isMale() == true) {
                R.drawable.login_icon_male_normal
            } else {
                R.drawable.login_icon_female_normal
            }
            // The receiver goes in the big view and the sender in the small one. A null avatar URL
            // skips loading that view.
            currentCrown?.receiver?.avatar?.let {
                FrescoImageLoader.getInstance().loadImage(
                    bigAvatarView,
                    receiverAvatarResId,
                    receiverAvatarResId,
                    receiverAvatarResId,
                    identityImageUrl(it),
                    ""
                )
            }

            val senderAvatarResId = if (currentCrown?.sender?.isMale() == true) {
                R.drawable.login_icon_male_normal
            } else {
                R.drawable.login_icon_female_normal
            }
            currentCrown?.sender?.avatar?.let {
                FrescoImageLoader.getInstance().loadImage(
                    smallAvatarView,
                    senderAvatarResId,
                    senderAvatarResId,
                    senderAvatarResId,
                    identityImageUrl(it),
                    ""
                )
            }
        }

    }

    /**
     * 尝试播放
     */
    private fun tryPlay(crownBean: MsgAngelCrownBean): Boolean {
        // A false return leaves the crown at the head of the queue for playNextFromQueue to retry
        // later.
        if (busy.get()) {
            return false
        }
        busy.set(true)

        // The download completes through onDownloaded or onDownloadFailed on this object.
        crownBean.gift.res?.let {
            currentCrown = crownBean
            GiftVideoManager.getInstance().loadGiftAsync(it, this)
        }
        // A crown without a resource is still reported as started, so callers remove it from the
        // queue, and scheduleNext moves on to the next one.
        if (crownBean.gift.res == null) {
            scheduleNext()
        }
        return true
    }

    /**
     * 播放队列中下一个渲染
     */
    private fun playNextFromQueue() {
        // The same busy check as tryPlay. An AUTO_HIDE that arrives while a crown is playing does
        // nothing.
        if (busy.get()) {
            return
        }

        val next = crownQueue.peek()
        if (next != null) {
            if (tryPlay(next)) {
                crownQueue.poll()// 成功开始播放后才从队列中移除
            }
        }
    }

    /**
     * 安排下一次播放
     */
    private fun scheduleNext() {
        // Removing first keeps at most one AUTO_HIDE queued. busy is cleared before posting, so
        // the handler turn finds the player idle.
        handler.removeMessages(AUTO_HIDE)
        busy.set(false) // 立即将播放器设置为空闲状态
        // The next crown starts on a later handler turn rather than inside the render or download
        // callback.
        handler.sendEmptyMessage(AUTO_HIDE)
    }

    override fun onDownloaded(bean: GiftResBean?, filePath: String?) {
        LivingLog.e(TAG, "load success, filePath: $filePath")
        if (filePath != null) {
            val repeat = bean?.repeat
            // A bean without a render type falls back to the PNG-list type.
            val type = bean?.convertRenderType() ?: GiftWidget.GiftType.Gift_PngList
            showGift(filePath, repeat, type)
        }
    }

    override fun onDownloadFailed(bean: GiftResBean?) {
        // Frees the player even though no widget was shown; scheduleNext clears it as well.
        busy.set(false)
        scheduleNext()
        LivingLog.e(TAG, "load failed, filePath: $bean")
    }

    override fun handleMessage(msg: Message?) {
        when(msg?.what) {
            AUTO_HIDE -> {
                handler.removeMessages(AUTO_HIDE)
                playNextFromQueue()
            }
        }
    }

    /**
     * 入列并尝试播放礼物
     */
    fun enqueueCrown(crownBean: MsgAngelCrownBean): Boolean {
        // The queue head is tried first, not the new crown, so playback stays in arrival order.
        crownQueue.addLast(crownBean)
        val next = crownQueue.peek()
        if (next != null && tryPlay(next)) {
            crownQueue.poll()
        }
        // Always returns true, whether or not playback started.
        return true
    }

    /**
     * Drops all queued crowns and removes the current widget from the render engine. The busy flag
     * is left as it is.
     */
    fun clearAll() {
        crownQueue.clear()
        currentCrown = null
        giftWidget?.let {
            VideoRenderEngine.instance.removeWidget(it, true)
        }
    }
}
