/*
 * Overlay shown when a watch room is limited. showLimit makes it visible, sets the message, and
 * decides each time whether to offer an apply button for exclusive room types. The button opens
 * EnterLiveHelper's exclusive dialog, and hide removes the overlay from layout.
 */
package com.alvevo.wedding.watch

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.alvevo.wedding.databinding.LayoutWatchRoomLimitBinding
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.utils.isExclusiveLiveType

/**
 * 直播间受限时展示的提示蒙层。
 */
class WatchRoomLimitView(
    context: Context?, attrs: AttributeSet?
) : RelativeLayout(context, attrs) {

    private val binding =
        LayoutWatchRoomLimitBinding.inflate(LayoutInflater.from(context), this)
    /**
     * The cast requires an Activity context, so inflating this view with any other Context throws
     * ClassCastException during construction.
     */
    private val enterHelper: EnterLiveHelper = EnterLiveHelper((context as Activity))

    init {
        setBackgroundResource(R.drawable.common_pic_live_zhuanshu_bg)
        // Setting a click listener makes the overlay clickable, so it consumes touches that would
        // otherwise reach views beneath it.
        setOnClickListener {
            Tracker.onClick(it)
        }
    }

    fun hide() {
        visibility = GONE
    }

    /**
     * 展示受限提示。
     *
     * @param message 提示文案
     * @param liveInfoBean 当前直播信息，用于判断是否为专属房
     */
    fun showLimit(message: String?, liveInfoBean: LiveInfoBean?) {
        visibility = VISIBLE
        binding.tvDesc.text = message
        //专属房间时显示申请按钮
        if (isExclusiveLiveType(liveInfoBean?.live_type)) {
            binding.tvApplyJoin.visibility = VISIBLE
            binding.tvApplyJoin.setOnClickListener {
                Tracker.onClick(it)
                enterHelper.showExclusiveDialog(liveInfoBean!!)
            }
        } else {
            binding.tvApplyJoin.visibility = GONE
        }
    }
}
