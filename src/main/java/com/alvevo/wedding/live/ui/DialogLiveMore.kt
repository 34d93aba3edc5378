package com.alvevo.wedding.live.ui

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import com.banyutj.tj.R
import com.bralefen.utils.DisplayUtils

/** Which items the seat "more" dialog offers: the camera (showMute), the mic (showOpen) and beauty (showMeiyan). */
class LiveControlPermission(val showMute: Boolean, val showOpen: Boolean, val showMeiyan: Boolean)

/** The user's seat state the dialog shows: mic closed, camera closed. */
class LiveControlStatus(val audioMuted: Boolean, val videoMuted: Boolean)

/** The seat "more" dialog's items. */
interface LiveMoreListener {
    fun onClickBeauty()
    fun onClickAudio()
    fun onClickVideo()
}

/**
 * The "more" sheet of a user on a seat (host or guest of the 7-person rooms, a linked viewer):
 * camera on/off, mic on/off and beauty, each shown as the permission allows. A tap runs the item
 * and closes the sheet.
 */
class DialogLiveMore(
    context: Activity,
    val liveType: Int?,
    private val permission: LiveControlPermission,
    private val state: LiveControlStatus,
    private val listener: LiveMoreListener
) : Dialog(context, R.style.UserMiniDialog) {

    private val container = LinearLayout(context)

    init {
        container.orientation = LinearLayout.HORIZONTAL
        container.setBackgroundColor(Color.WHITE)
        container.setPadding(0, DisplayUtils.dip2px(16), 0, DisplayUtils.dip2px(16))
        setContentView(container)
        setCanceledOnTouchOutside(true)
        if (permission.showMute) {
            if (state.videoMuted) {
                addItem(R.drawable.common_icon_live_popup_zhuanshu_n, "开启视频") { listener.onClickVideo() }
            } else {
                addItem(R.drawable.common_icon_live_popup_zhuanshu_n, "关闭视频") { listener.onClickVideo() }
            }
        }
        if (permission.showOpen) {
            if (state.audioMuted) {
                addItem(R.drawable.common_icon_live_popup_soundclose_d, "开启声音") { listener.onClickAudio() }
            } else {
                addItem(R.drawable.common_icon_live_popup_soundopen_d, "关闭声音") { listener.onClickAudio() }
            }
        }
        if (permission.showMeiyan) {
            addItem(R.drawable.common_icon_live_popup_meiyan_n, "美颜") { listener.onClickBeauty() }
        }
    }

    private fun addItem(@DrawableRes icon: Int, text: String, action: () -> Unit) {
        val item = LiveMoreItem(context, null)
        item.setItem(icon, text)
        item.setOnClickListener {
            action()
            dismiss()
        }
        container.addView(item, LinearLayout.LayoutParams(DisplayUtils.getScreenWidth() / 5, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun onStart() {
        super.onStart()
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.attributes = window?.attributes?.also {
            it.width = WindowManager.LayoutParams.MATCH_PARENT
            it.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.gravity = Gravity.BOTTOM
        }
    }
}
