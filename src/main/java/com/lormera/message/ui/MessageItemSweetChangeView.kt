/*
 * Renders a chat row reporting an intimacy level change. update fills the text, picks an icon and
 * an action link by imBean.style, and binds the link's tap to a gift panel or a video call through
 * the list listener. The views are looked up in addContentView, which the base class calls while
 * constructing, and update reads them through nullable fields.
 */
package com.lormera.message.ui

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.banyutj.tj.R
import com.lormera.message.msgbean.IntimacyStyle
import com.lormera.message.msgbean.MsgIMIntimacyLevelChangedBean
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.imageloader.FrescoImageLoader
import com.bytedance.applog.tracker.Tracker
import com.lormera.finder.FinderEventsManager

class MessageItemSweetChangeView(
    context: Context
) : MessageItemView(context) {

    private var img_sweet_icon: SimpleDraweeView? = null
    var tv_sweet_action: TextView? = null
    private var tv_sweet_permission: TextView? = null


    override fun addContentView() {
        val view = LayoutInflater.from(context).inflate(
            R.layout.custom_message_sweet_change, null, false
        )
        binding.msgContentContainer.addView(view)
        tv_sweet_permission = view.findViewById<TextView>(R.id.tv_sweet_permission)
        tv_sweet_action = view.findViewById<TextView>(R.id.tv_sweet_action)
        // Sets the action text's paint flags to the underline flag so the link draws underlined.
        tv_sweet_action?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
        img_sweet_icon = view.findViewById<SimpleDraweeView>(R.id.img_sweet_icon)

    }

    /**
     * style is compared with IntimacyStyle ordinals, so it must hold the constant's position in
     * that enum; reordering the enum constants changes which branch a stored value selects.
     */
    fun update(imBean: MsgIMIntimacyLevelChangedBean, listener: ChatMessageListListener?) {
        tv_sweet_permission?.text = imBean.text
        // The click branches mirror the display branches below. Each one reports the tap to the
        // tracker, asks the listener to act, and logs a fixed label for the chosen action. A null
        // listener skips the action, but the label is still logged.
        tv_sweet_action?.setOnClickListener {
            Tracker.onClick(it)
            when(imBean.style) {
                IntimacyStyle.LOW.ordinal -> {
                    listener?.onShowGiftPanel("IntimacyStyle_LOW")
                    FinderEventsManager.onIntimacyCopywritingClick("送礼")
                }
                IntimacyStyle.MID.ordinal -> {
                    listener?.callVideo()
                    FinderEventsManager.onIntimacyCopywritingClick("打视频")
                }
            }
        }
        // A style that matches no branch leaves the icon, text and visibility as earlier calls set
        // them.
        when(imBean.style) {
            IntimacyStyle.LOW.ordinal -> {
                FrescoImageLoader.getInstance().loadResource(img_sweet_icon, R.drawable.common_icon_initmacy_change_low)
                tv_sweet_action?.setVisibility(View.VISIBLE)
                tv_sweet_action?.setText("立即赠送")
                tv_sweet_action?.setTextColor(context.resources.getColor(R.color.color_red_ff5aa1))
                tv_sweet_action?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sweet_gift_icon, 0, 0, 0)
            }
            IntimacyStyle.MID.ordinal -> {
                FrescoImageLoader.getInstance().loadResource(img_sweet_icon, R.drawable.common_icon_initmacy_change_mid)
                tv_sweet_action?.setVisibility(View.VISIBLE)
                tv_sweet_action?.setText("戳此看ta动人的脸庞")
                tv_sweet_action?.setTextColor(context.resources.getColor(R.color.color_blue_8971fd))
                tv_sweet_action?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sweet_video_permission_icon, 0, 0, 0)
            }
            IntimacyStyle.HIGH.ordinal -> {
                FrescoImageLoader.getInstance().loadResource(img_sweet_icon, R.drawable.common_icon_initmacy_change_high)
                // The high level hides the action, and the click handler above has no branch for
                // it.
                tv_sweet_action?.setVisibility(View.GONE)
            }
        }
    }
}
