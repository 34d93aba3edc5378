/*
 * A bottom "more" menu for a live room with up to four buttons: beauty, voice on/off, exclusive
 * voice and exclusive video. Construction reads permission to decide which buttons show and reads
 * status to pick the voice button's icon and label. Each shown button forwards its click to
 * liveMoreListener and then dismisses the dialog; the voice and exclusive buttons also log an
 * event. Items are bound once in init, so the menu reflects permission and status as they were
 * when the dialog was built.
 */
package com.alvevo.wedding.live.ui

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import androidx.annotation.DrawableRes
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.databinding.DialogCommonLiveMoreBinding
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.statistics.EventManager

class DialogCommonLiveMore(
    context: Activity,
    val liveType: Int?,
    private val permission: LiveCommonControlPermission,
    private val status: LiveCommonControlStatus,
    var liveMoreListener: LiveCommonMoreListener
) : Dialog(context, R.style.UserMiniDialog) {

    private var binding = DialogCommonLiveMoreBinding.inflate(LayoutInflater.from(context))
    private val itemWidth: Int

    init {
        // Each item gets a fifth of the screen width; a width of 1080 gives 216. This must be set
        // before initItems runs, because bindItem reads it.
        itemWidth = DisplayUtils.getScreenWidth() / 5
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        initItems()
    }

    // Room label used for the silence statistics event
    private fun liveTypeLabel(liveType: Int?): String {
        // A null liveType, or any value not listed here, falls through to the empty label.
        return when (liveType) {
            LiveTypeBean.LIVE_TYPE_NORMAL.ordinal,
            LiveTypeBean.LIVE_TYPE_EXCLUSIVE.ordinal,
            LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.ordinal -> "3人房"
            LiveTypeBean.LIVE_TYPE_MULTIPLE.ordinal -> "交友房"
            else -> ""
        }
    }

    private fun initItems() {
        bindItem(
            binding.liveMoreMeiyan,
            permission.canBeauty(),
            R.drawable.common_icon_live_popup_meiyan_n,
            "美颜"
        ) {
            liveMoreListener.onBeautyClick()
        }
        // Both branches bind the same item and the same click action and differ only in icon and
        // label.
        if (status.isVoiceClosed()) {
            // 声音已闭
            bindItem(
                binding.liveMoreVoice,
                permission.canVoice(),
                R.drawable.common_icon_live_popup_soundclose_d,
                "开启声音"
            ) {
                liveMoreListener.onVoiceClick()
                EventManager.onEvent(
                    "silence_change_button_click",
                    liveTypeLabel(liveType)
                )
            }
        } else {
            // 声音未闭
            bindItem(
                binding.liveMoreVoice,
                permission.canVoice(),
                R.drawable.common_icon_live_popup_soundopen_d,
                "关闭声音"
            ) {
                liveMoreListener.onVoiceClick()
                EventManager.onEvent(
                    "silence_change_button_click",
                    liveTypeLabel(liveType)
                )
            }
        }
        // The click lambda is passed inside the parentheses here; it behaves the same as the
        // trailing lambdas used elsewhere.
        bindItem(
            binding.liveMoreConvertExclusiveVoice,
            permission.canConvertExclusiveVoice(),
            R.drawable.common_icon_live_popup_yuyinzhuanshu_n,
            "语音专属",
            {
                liveMoreListener.onConvertExclusiveVoiceClick()
                EventManager.onEvent(
                    "change_exclusive_icon_click",
                    "转语音专属"
                )
            }
        )
        bindItem(
            binding.liveMoreConvertExclusive,
            permission.canConvertExclusive(),
            R.drawable.common_icon_live_popup_zhuanshu_n,
            "视频专属"
        ) {
            liveMoreListener.onConvertExclusiveClick()
            EventManager.onEvent(
                "change_exclusive_icon_click",
                "转视频专属"
            )
        }
    }

    /**
     * Shows and sizes the item only when enable is true. A disabled item is set to GONE and
     * returns early, so it never gets a click listener.
     */
    private fun bindItem(
        item: LiveMoreItem,
        enable: Boolean,
        @DrawableRes iconSrc: Int,
        text: String,
        clickListener: () -> Unit
    ) {
        if (enable) {
            item.visibility = View.VISIBLE
            item.layoutParams.width = itemWidth
            item.setItem(iconSrc, text)
        } else {
            item.visibility = View.GONE
            return
        }
        // On click, the tracker runs first, then the caller's action, then dismiss, so the
        // listener runs while the dialog is still showing.
        item.setOnClickListener { view ->
            Tracker.onClick(view)
            clickListener.invoke()
            dismiss()
        }
    }

    /**
     * Stretches the window to full width at the bottom, with zero padding and no dimming, on every
     * start.
     */
    override fun onStart() {
        super.onStart()
        window?.decorView?.setPadding(0, 0, 0, 0)
        val lp: WindowManager.LayoutParams? = window?.attributes
        lp?.width = MATCH_PARENT
        lp?.height = WRAP_CONTENT
        lp?.gravity = Gravity.BOTTOM
        window?.setDimAmount(0f)
        window?.attributes = lp
    }
}
