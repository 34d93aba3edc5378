/*
 * Shows a notice bubble just below an anchor view and can remove it again after a delay. Each
 * show() call closes any bubble still open, cancels a pending auto-dismiss and builds a new window
 * with the given text. When auto-dismiss is requested, it posts a delayed message on a main-looper
 * WeakHandler. That message comes back through handleMessage to dismiss(), so the handler and its
 * message id are the state shared by all three methods.
 */
package com.alvevo.wedding.meetroom.watch.ui

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import com.banyutj.tj.R
import com.bralefen.base.WeakHandler
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.databinding.PopupMeetRoomNoticeBinding

/**
 * 房间内：公告/通知气泡
 */
class MeetRoomNoticePopup(
    private val activity: Activity?,
    private val anchorView: View?,
    private val highlightBackground: Boolean = false
) : WeakHandler.IHandler {
    /**
     * Holds only the most recent window, so the next show() or dismiss() can close it.
     */
    private var popupWindow: PopupWindow? = null
    private val handler = WeakHandler(this, Looper.getMainLooper())
    /**
     * The same id is used to post and to remove the timer, so a new show() cancels the previous
     * bubble's countdown.
     */
    private val dismissMessageId = 1001

    private fun isActivityAlive(): Boolean {
        return activity != null && !activity.isFinishing
    }

    fun show(text: String?, autoDismiss: Boolean) {
        // Null or empty text shows nothing and leaves any current bubble and its timer untouched.
        if (TextUtils.isEmpty(text)) return
        if (!isActivityAlive()) return
        popupWindow?.let {
            if (it.isShowing) it.dismiss()
        }
        // Without this, a 5 s timer left over from an earlier show() could close the new bubble
        // early.
        handler.removeMessages(dismissMessageId)
        val binding = PopupMeetRoomNoticeBinding.inflate(LayoutInflater.from(activity), null, false)
        if (highlightBackground) {
            binding.meetRoomRoot.setBackgroundResource(R.drawable.common_icon_partylive_gpnggaobg)
        }
        binding.root.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        popupWindow = PopupWindow(
            binding.root,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            false
        ).apply {
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
            // A non-null background together with isOutsideTouchable lets a tap outside close the
            // bubble, while focusable=false keeps input with the activity.
            setBackgroundDrawable(BitmapDrawable())
            isOutsideTouchable = true
            update()
            binding.meetRoomNotice.text = text
            // With no anchor the window is built but never shown.
            anchorView?.let { showAsDropDown(it, 0, DisplayUtils.dpToPx(4f)) }
        }
        if (autoDismiss) {
            // The bubble closes 5000 ms after showing unless another show() replaces it first.
            handler.sendEmptyMessageDelayed(dismissMessageId, 5000)
        }
    }

    fun dismiss() {
        // When there is no activity, dismiss() does nothing.
        if (activity == null) return
        popupWindow?.takeIf { it.isShowing }?.dismiss()
    }

    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            dismissMessageId -> dismiss()
        }
    }
}
