package com.alvevo.wedding.watch.popup

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.JumpUtils
import com.alvevo.wedding.popup.PopupBean
import com.alvevo.wedding.watch.request.BubbleLiveGiftRequest
import com.alvevo.wedding.watch.request.BubbleLiveLinkRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener

/**
 * The viewer's bubbles in a room: a minute after entering the server is asked whether to suggest
 * a gift (shown over the gift entry), two minutes after whether to suggest applying for a seat
 * (shown in the link tips container). Each shows only when the screen allows it and the server
 * offers a page for it; a tap opens that page. A tapped gift bubble leaves GiftShowData for the
 * gift panel.
 */
class WatchPopupTips(
    private val activity: Activity?,
    private val giftAnchor: View,
    private val linkTipsContainer: ViewGroup,
    private val isLive: Boolean,
    private val listener: WatchBubbleListener
) {
    private val handler = Handler(Looper.getMainLooper())
    private var popup: PopupWindow? = null
    private var linkTip: View? = null
    private var giftShowData: GiftShowData? = null

    fun start(liveId: String) {
        release()
        if (isLive) return
        handler.postDelayed({ ask(BubbleLiveGiftRequest(mapOf("live_id" to liveId)), true) }, 60_000)
        handler.postDelayed({ ask(BubbleLiveLinkRequest(mapOf("live_id" to liveId)), false) }, 120_000)
    }

    private fun ask(request: com.zenredex.lib.net.request.IRequest, gift: Boolean) {
        val http = HttpEngineFactory.createOkHttpEngine()
        http.request(request)
        http.setRequestListener(RequestListener { _, response ->
            val bean = response.data as? PopupBean ?: return@RequestListener
            val url = bean.url
            if (url.isNullOrEmpty()) return@RequestListener
            if (gift && listener.canShowGiftBubble()) showGiftBubble(url)
            if (!gift && listener.canShowLinkBubble()) showLinkBubble(url)
        })
        http.release()
    }

    private fun bubble(text: String, url: String, onTap: () -> Unit): TextView {
        val view = TextView(giftAnchor.context)
        view.text = text
        view.setTextColor(Color.WHITE)
        view.setBackgroundColor(0xE6FF6F91.toInt())
        val pad = DisplayUtils.dip2px(8f)
        view.setPadding(pad, pad / 2, pad, pad / 2)
        view.setOnClickListener {
            onTap()
            JumpUtils.H5Inner.create(url).openAdaptive(it.context)
            hideBubble()
        }
        return view
    }

    private fun showGiftBubble(url: String) {
        val a = activity ?: return
        if (a.isFinishing) return
        val anchor = listener.bubbleAnchorView() ?: giftAnchor
        if (anchor.windowToken == null) return
        hideBubble()
        val view = bubble("送份礼物支持一下吧", url) { giftShowData = GiftShowData(null, true, false) }
        popup = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            isOutsideTouchable = true
            showAsDropDown(anchor, 0, -(anchor.height + DisplayUtils.dip2px(40f)))
        }
        handler.postDelayed({ hideBubble() }, 5000)
    }

    private fun showLinkBubble(url: String) {
        hideBubble()
        val view = bubble("申请上麦，和TA视频相亲", url) {}
        linkTipsContainer.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        linkTip = view
        handler.postDelayed({ hideBubble() }, 5000)
    }

    fun currentGiftShowData(): GiftShowData? = giftShowData

    fun updateGiftShowData(data: GiftShowData?) {
        giftShowData = data
    }

    /** The gift entry was tapped: a gift bubble on screen goes away. */
    fun onGiftClick() {
        popup?.let { hideBubble() }
    }

    fun hideBubble() {
        popup?.dismiss()
        popup = null
        linkTip?.let { linkTipsContainer.removeView(it) }
        linkTip = null
    }

    fun release() {
        handler.removeCallbacksAndMessages(null)
        hideBubble()
        giftShowData = null
    }
}
