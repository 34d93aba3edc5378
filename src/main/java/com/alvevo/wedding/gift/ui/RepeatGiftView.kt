package com.alvevo.wedding.gift.ui

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.lormera.message.msgbean.MsgGiftBean
import java.util.LinkedList

/**
 * The combo strip of ordinary gifts: "sender 送给 receiver [icon] xN". Combos wait in the queue the
 * owner binds; the counts of the shown combo are played one by one, and the strip stays a while
 * after the last count before the next combo is shown.
 */
class RepeatGiftView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val handler = Handler(Looper.getMainLooper())
    private val avatarView = SimpleDraweeView(context)
    private val infoView = TextView(context)
    private val giftIconView = SimpleDraweeView(context)
    private val countView = TextView(context)
    private var queue: LinkedList<RepeatGiftInfo> = LinkedList()
    private var map: HashMap<String, RepeatGiftInfo> = HashMap()
    private var current: RepeatGiftInfo? = null

    private val step = Runnable { showNext() }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val size = DisplayUtils.dip2px(36)
        addView(avatarView, LayoutParams(size, size))
        infoView.setTextColor(Color.WHITE)
        infoView.setSingleLine()
        infoView.ellipsize = android.text.TextUtils.TruncateAt.END
        addView(infoView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) // shrinks first, so the icon and the count stay on screen
        addView(giftIconView, LayoutParams(size, size))
        countView.setTextColor(Color.YELLOW)
        countView.textSize = 20f
        addView(countView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        visibility = INVISIBLE
    }

    fun bindData(queue: LinkedList<RepeatGiftInfo>, map: HashMap<String, RepeatGiftInfo>) {
        this.queue = queue
        this.map = map
    }

    /** Queues num more counts of this gift's combo (a new combo joins the end of the queue). */
    fun addGift(bean: MsgGiftBean, num: Int) {
        val info = RepeatGiftInfo(bean)
        val known = map[info.getKey()] ?: info.also {
            map[it.getKey()] = it
            queue.add(it)
        }
        known.enqueueUpTo(num)
    }

    /** Starts showing when nothing is shown. */
    fun play() {
        if (current == null) {
            showNext()
        }
    }

    private fun showNext() {
        var info = current
        if (info == null || info.isQueueEmpty()) {
            if (info != null) {
                queue.remove(info)
                map.remove(info.getKey())
            }
            info = queue.firstOrNull { !it.isQueueEmpty() }
            current = info
            if (info == null) {
                visibility = INVISIBLE
                return
            }
            bind(info)
        }
        countView.text = "x${info.pollRepeatIndex()}"
        visibility = VISIBLE
        // the last count stays on screen for 3 s, counts in between for 300 ms
        handler.postDelayed(step, if (info.isQueueEmpty()) 3000L else 300L)
    }

    private fun bind(info: RepeatGiftInfo) {
        val sender = info.getSender()
        FrescoImageLoader.getInstance().loadImage(avatarView, sender.avatar, "repeat-gift")
        infoView.text = "${sender.nickname} 送给 ${info.getReceiver().nickname}"
        FrescoImageLoader.getInstance().loadImage(giftIconView, info.getGift()?.icon, "repeat-gift")
    }

    fun clear() {
        handler.removeCallbacks(step)
        current = null
        visibility = INVISIBLE
    }
}
