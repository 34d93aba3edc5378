/*
 * Shows a bottom dialog where the user starts, watches and stops a batch of video greetings run by
 * LinkSayhiManager's shared instance. Attaching to the window starts a three-second timer that
 * redraws up to three member avatars from the prepare result, asks the manager to prepare, draws
 * the current state and registers a listener. Detaching cancels the timer and any pending
 * permission message, then removes the listener. Manager callbacks drive the view: start and
 * prepare redraw the layout, progress rewrites the count, and stop closes the dialog.
 */
package com.alvevo.wedding.message.linksayhi.dialog

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.banyutj.tj.R
import com.lormera.setting.record.video.VideoRecordPageState
import com.lormera.setting.record.video.VideoRecordsActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.dialog.BottomShowDialog
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.floatwindow.CPFloatWindowManager
import com.alvevo.wedding.message.linksayhi.LinkSayhiManager
import com.alvevo.wedding.message.linksayhi.model.LinkSayhiPrepareResultBean
import java.util.Random

/**
 * Holds the views found in initView and switches them between an idle layout and an ongoing
 * layout.
 */
class LinkSayhiDialog(context: Context) :
    BottomShowDialog(context), View.OnClickListener {

    private var headerTitle: TextView? = null
    private var headerOngoingView: View? = null
    private var countText: TextView? = null
    private var headerOngoingTip: TextView? = null
    private var memberAvatar1: SimpleDraweeView? = null
    private var memberAvatar2: SimpleDraweeView? = null
    private var memberAvatar3: SimpleDraweeView? = null
    private var warningText: TextView? = null
    private var warningOngoingText: TextView? = null
    private var startButton: TextView? = null
    private var ongoingButtons: View? = null
    private var stopButton: TextView? = null
    private var hideButton: TextView? = null

    /**
     * Null whenever no avatar timer is running; startAvatarTimer and stopAvatarTimer rely on this.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Filled in onCreate with the three avatar views in order, so index i in a picked avatar list
     * maps to the i-th view.
     */
    private val avatarViews = mutableListOf<SimpleDraweeView?>()

    // Delayed message that opens the float-window permission page
    private val messageWhat = 109
    private val handlerCallback = WeakHandler.IHandler { msg ->
        if (msg?.what == messageWhat) {
            ownerActivity?.let { CPFloatWindowManager.requestOverlayPermission(it) }
        }
    }
    /**
     * Runs on the main looper, so the permission page opens on the UI thread.
     */
    private val weakHandler = WeakHandler(handlerCallback, Looper.getMainLooper())

    /**
     * Added on attach and removed on detach, so manager events reach the dialog only while it is
     * shown.
     */
    private val sayhiListener = object : LinkSayhiManager.LinkSayhiListener {
        override fun onStarted() {
            refreshUi()
        }

        override fun onStopped() {
            dismiss()
        }

        override fun onProgress(count: Int) {
            setCountText(count)
        }

        override fun onPrepared(bean: LinkSayhiPrepareResultBean?) {
            refreshUi()
        }
    }

    companion object {

        /**
         * Returns null for a null context instead of throwing, so callers must handle a null
         * dialog.
         */
        fun create(context: Context?): LinkSayhiDialog? {
            if (context == null) return null
            return LinkSayhiDialog(context)
        }
    }

    /**
     * Does nothing if the dialog has no owner activity; while isCpOngoing is true it only shows a
     * toast.
     */
    private fun openVideoRecord() {
        if (ActivityConstants.isCpOngoing()) {
            ToastUtils.showResToast(AppEnv.getContext(), R.string.cp_ing_tip)
            return
        }
        ownerActivity?.let {
            VideoRecordsActivity.startActivity(
                it,
                VideoRecordPageState.STATE_RECORD.value,
                null
            )
        }
    }

    /**
     * Caps both the random pick in refreshAvatarList and the number of views filled in
     * showAvatars.
     */
    private val maxAvatarCount = 3

    /**
     * A missing prepare result counts as having no color ring.
     */
    private fun hasColorRing(): Boolean {
        return LinkSayhiManager.instance.prepareResult?.hasColorRing() ?: false
    }

    private fun isColorRingAuditPassed(): Boolean {
        return LinkSayhiManager.instance.prepareResult?.isColorRingAuditPassed() ?: false
    }

    /**
     * The button label depends on the ring; with no manager model the idle layout is shown and the
     * count is left as it was.
     */
    private fun refreshUi() {
        val hasRing = hasColorRing()
        startButton?.text = if (hasRing) {
            StringUtils.getString2(R.string.video_sayhi_start)
        } else {
            StringUtils.getString2(R.string.video_sayhi_start_non_ring)
        }

        val model = LinkSayhiManager.instance.model
        if (model == null) {
            setOngoingState(false)
        } else {
            setOngoingState(model.isRunning)
            setCountText(model.sayhiCount)
        }
    }

    /**
     * Picks distinct avatars without replacement: with five URLs, each of three rounds takes a
     * random index from the shrinking copy and removes it. An empty or absent list leaves the
     * current avatars showing.
     */
    private fun refreshAvatarList() {
        LinkSayhiManager.instance.prepareResult?.scrollAvatarList?.let {
            if (it.isEmpty()) return
            val avatars = mutableListOf<String>()
            if (it.size <= maxAvatarCount) {
                avatars.addAll(it)
            } else {
                val random = Random()
                val allAvatars = mutableListOf<String>()
                allAvatars.addAll(it)
                for (i in 0 until maxAvatarCount) {
                    val index = random.nextInt(allAvatars.size)
                    val avatar = allAvatars[index]
                    allAvatars.removeAt(index)
                    avatars.add(avatar)
                }
            }
            showAvatars(avatars)
        }
    }

    private fun removeCheckMessage() {
        weakHandler.removeMessages(messageWhat)
    }

    /**
     * Sent when overlay permission is missing; if the dialog detaches within the second,
     * removeCheckMessage drops it.
     */
    private fun scheduleCheckMessage() {
        weakHandler.sendEmptyMessageDelayed(messageWhat, 1000)
    }

    /**
     * The two layouts are exact opposites, so each pair of views always has exactly one visible.
     */
    private fun setOngoingState(isOngoing: Boolean) {
        headerTitle?.visibility = if (isOngoing) View.GONE else View.VISIBLE
        headerOngoingView?.visibility = if (isOngoing) View.VISIBLE else View.GONE
        warningText?.visibility = if (isOngoing) View.GONE else View.VISIBLE
        warningOngoingText?.visibility = if (isOngoing) View.VISIBLE else View.GONE
        startButton?.visibility = if (isOngoing) View.GONE else View.VISIBLE
        ongoingButtons?.visibility = if (isOngoing) View.VISIBLE else View.GONE
    }

    /**
     * Hides all three views first, so a list shorter than three leaves the extra views hidden.
     */
    private fun showAvatars(avatarIds: List<String>) {
        for (avatarView in avatarViews) {
            avatarView?.visibility = View.GONE
        }
        val avatarCount = avatarIds.size.coerceAtMost(maxAvatarCount)
        for (i in 0 until avatarCount) {
            val avatar = avatarViews[i]
            avatar?.let {
                val url = avatarIds[i]
                it.visibility = View.VISIBLE
                FrescoImageLoader.getInstance().displayImage(it, url, "link_sayhi_avatar")
            }
        }
    }

    private fun setCountText(count: Int) {
        // The prefix before the number is four characters long, so the span starts at the number;
        // for count 12, countStr has length 4 and the span covers characters 4 to 8.
        val countStr = "$count 个"
        val text = "已拨给 $countStr 用户…"
        val style = SpannableStringBuilder(text)
        style.setSpan(
            ForegroundColorSpan(DisplayUtils.getColor(R.color.app_common_primary_color)),
            4,
            4 + countStr.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        countText?.text = style
    }

    private fun startAvatarTimer() {
        // An already running timer is stopped rather than restarted
        if (countDownTimer != null) {
            stopAvatarTimer()
            return
        }
        // With a Long.MAX_VALUE duration the timer in practice never finishes, so it refreshes the
        // avatars every three seconds until cancelled.
        countDownTimer = object : CountDownTimer(Long.MAX_VALUE, 3000L) {
            override fun onTick(millisUntilFinished: Long) {
                refreshAvatarList()
            }

            override fun onFinish() {
            }
        }
        countDownTimer?.start()
    }

    private fun stopAvatarTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun getLayoutId(): Int = R.layout.dialog_video_sayhi

    override fun initView() {
        headerTitle = findViewById(R.id.tv_sayhi_header_title)
        headerOngoingView = findViewById(R.id.video_sayhi_header_ongoing)
        // Both ongoing views start hidden, and setOngoingState(false) at the end of initView sets
        // the idle layout again.
        headerOngoingView?.visibility = View.GONE

        countText = findViewById(R.id.tv_sayhi_header_count)
        headerOngoingTip = findViewById(R.id.tv_sayhi_header_ongoing_tip)

        memberAvatar1 = findViewById(R.id.img_sayhi_member_avatar1)
        memberAvatar2 = findViewById(R.id.img_sayhi_member_avatar2)
        memberAvatar3 = findViewById(R.id.img_sayhi_member_avatar3)

        warningText = findViewById(R.id.tv_video_sayhi_warning)
        warningOngoingText = findViewById(R.id.tv_video_sayhi_warning_ongoing)
        warningOngoingText?.visibility = View.GONE

        // Only the first string gets the red color, because the span runs from 0 to its length;
        // the second string follows after a line break.
        val redText = StringUtils.getString2(R.string.video_sayhi_warning_ongoing1)
        val text = "$redText\n" + StringUtils.getString2(R.string.video_sayhi_warning_ongoing2)
        val style = SpannableStringBuilder(text)
        style.setSpan(
            ForegroundColorSpan(
                DisplayUtils.getColor(R.color.color_red_ff4266)
            ),
            0,
            redText.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        warningOngoingText?.text = style

        startButton = findViewById(R.id.btn_video_sayhi_start)
        startButton?.setOnClickListener(this)
        ongoingButtons = findViewById(R.id.video_sayhi_ongoing_btns)
        ongoingButtons?.visibility = View.GONE
        stopButton = findViewById(R.id.btn_video_sayhi_stop)
        stopButton?.setOnClickListener(this)
        hideButton = findViewById(R.id.btn_video_sayhi_hide)
        hideButton?.setOnClickListener(this)
        setOngoingState(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cleared before adding, so a repeated onCreate cannot grow the list beyond three entries.
        avatarViews.clear()
        avatarViews.add(memberAvatar1)
        avatarViews.add(memberAvatar2)
        avatarViews.add(memberAvatar3)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_video_sayhi_hide -> {
                dismiss()
            }
            // The checks run in order and stop at the first that fails: no ring opens video
            // recording, an unpassed audit shows a toast, and missing overlay permission shows a
            // toast and schedules the permission page one second later.
            R.id.btn_video_sayhi_start -> {
                if (!hasColorRing()) {
                    openVideoRecord()
                    return
                }

                if (!isColorRingAuditPassed()) {
                    ToastUtils.showAppResToast(R.string.video_sayhi_start_ring_non_passed)
                    return
                }

                if (!CPFloatWindowManager.canDrawOverlays(ownerActivity)) {
                    ToastUtils.showAppResToast(R.string.video_sayhi_start_non_float)
                    scheduleCheckMessage()
                    return
                }

                LinkSayhiManager.instance.startSayhi()
            }
            R.id.btn_video_sayhi_stop -> {
                // The dialog is not closed here; it closes when the manager calls onStopped.
                LinkSayhiManager.instance.stop(LinkSayhiManager.StopReason.StopBySelf)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        startAvatarTimer()

        // The UI is drawn from whatever state the manager already holds, and onPrepared redraws it
        // when preparation ends.
        LinkSayhiManager.instance.requestPrepare()
        refreshUi()

        LinkSayhiManager.instance.addListener(sayhiListener)
    }

    /**
     * Undoes everything done in onAttachedToWindow, so no timer, delayed message or listener
     * outlives the dialog's window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        stopAvatarTimer()
        removeCheckMessage()

        LinkSayhiManager.instance.removeListener(sayhiListener)
    }
}
