/*
 * Shows a say-hi banner that stays hidden until it is attached to a window and both app config
 * checks allow it. On attach it reads the manager singleton's prepare result, decides visibility,
 * and then registers a listener. It removes that listener again on detach, so callbacks only reach
 * it while it is attached. The listener switches between the idle tip and the ongoing container
 * using the manager's model, and rewrites the count text on progress.
 */
package com.alvevo.wedding.message.linksayhi.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.banyutj.tj.R
import com.lormera.common.AppConfigService
import com.bralefen.baseui.base.CustomConstraint
import com.bralefen.finder.Finder
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.message.linksayhi.LinkSayhiManager
import com.alvevo.wedding.message.linksayhi.model.LinkSayhiPrepareResultBean

class LinkSayhiView @JvmOverloads constructor(context: Context,
                                              attrs: AttributeSet? = null,
                                              defStyleAttr: Int = 0)
    : CustomConstraint(context, attrs, defStyleAttr) {

    private var tipText: TextView? = null

    private var ongoingContainer: View? = null
    private var ongoingTipText: TextView? = null

    private var sayhiCountText: TextView? = null

    override fun initView() {
        // The view starts hidden, and only updateVisibility, which runs on attach, can show it.
        visibility = View.GONE
        tipText = findViewById(R.id.tv_video_sayhi_tip)
        ongoingContainer = findViewById<View>(R.id.video_sayhi_ongoing_container)?.apply {
            visibility = View.GONE
        }
        ongoingTipText = findViewById(R.id.tv_video_sayhi_ongoing_tip)
        sayhiCountText = findViewById(R.id.tv_video_sayhi_count)
        // Resets to the idle state, with the tip shown and the ongoing container hidden.
        showOngoingState(false)
    }

    override fun getLayoutId(): Int {
        return R.layout.video_sayhi
    }
    
    private fun updateVisibility() {
        // Either check can hide the view; getShenHeSwitch is tested first, and both cases return
        // before the exposure event.
        if (AppConfigService.getShenHeSwitch()) {
            visibility = View.GONE
            return
        }
        if (!AppConfigService.getVideoSayhi()) {
            visibility = View.GONE
            return
        }

        // The exposure event fires only on a change from not visible to visible, so a reattach
        // while already shown logs nothing.
        if (visibility != View.VISIBLE) {
            Finder.onEvent("video_greeting_expsure")
        }

        visibility = View.VISIBLE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val manager = LinkSayhiManager.instance
        // Reads the manager's current prepare result directly, since onPrepared may have fired
        // before this view registered its listener.
        applyPrepareResult(manager.prepareResult)
        updateVisibility()
        manager.addListener(linkSayhiListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The listener is an inner object holding this view, so unregistering keeps the singleton
        // from referencing it after it leaves the window.
        LinkSayhiManager.instance.removeListener(linkSayhiListener)
    }

    private fun showOngoingState(isCalling: Boolean) {
        tipText?.visibility = if (isCalling) {
            View.GONE
        } else {
            View.VISIBLE
        }
        ongoingContainer?.visibility = if (isCalling) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun refreshFromModel() {
        val model = LinkSayhiManager.instance.model
        // With no model only the idle tip is restored; the count text keeps its last value.
        if (model == null) {
            showOngoingState(false)
            return
        }
        // isRunning picks which of the two panels shows, and the count is refreshed from the same
        // model.
        showOngoingState(model.isRunning)
        showSayhiCount(model.sayhiCount)
    }

    private fun showSayhiCount(sayhiCount: Int) {
        sayhiCountText?.let {
            // Formats the count into the video_sayhi_count resource; nothing happens if the text
            // view was not found.
            it.text = StringUtils.getString2(R.string.video_sayhi_count, sayhiCount)
        }
    }

    private val linkSayhiListener = object : LinkSayhiManager.LinkSayhiListener {
        override fun onPrepared(sayhiPrepare: LinkSayhiPrepareResultBean?) {
            applyPrepareResult(sayhiPrepare)
        }

        override fun onStarted() {
            refreshFromModel()
        }

        override fun onStopped() {
            // Stopping reuses the start path because both just re-read the model's running flag
            // and count.
            onStarted()
        }

        override fun onProgress(sayhiCount: Int) {
            showSayhiCount(sayhiCount)
        }
    }

    private fun applyPrepareResult(sayhiPrepare: LinkSayhiPrepareResultBean?) {
    }
}
