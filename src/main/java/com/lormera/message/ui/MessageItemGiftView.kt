/*
 * A gift message card placed inside the shared message item layout. addContentView inflates a card
 * with two mirrored sections, one for gifts the user sent and one for received gifts. It caches
 * every child view and fixes the card width. update shows one section, hides the other, and fills
 * the visible one with the avatar, nickname, gift name, icon, count and a status string. The click
 * and long-click setters attach to the whole card, so addContentView must run before them, or
 * their listeners are dropped silently.
 */
package com.lormera.message.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.banyutj.tj.R
import com.lormera.message.msgbean.MsgIMGiftBean
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.resources.utils.Resource

/**
 * 礼物消息 Item
 */
class MessageItemGiftView(context: Context) : MessageItemView(context) {

    /**
     * Null until addContentView runs; while it is null, the listener setters do nothing through
     * their safe calls.
     */
    private var contentView:View? = null
    /**
     * Views of the section shown when isSelf is true.
     */
    private var selfLayout: ConstraintLayout? = null
    private var sdvUserAvatar: SimpleDraweeView? = null
    private var tvUserName: TextView? = null
    private var tvGiftName: TextView? = null
    private var tvGiftNum: TextView? = null
    private var tvStatus: TextView? = null
    private var sdvGiftIcon: SimpleDraweeView? = null

    /**
     * Counterparts of the fields above, found by the _ta ids and shown when isSelf is false.
     */
    private var taLayout: ConstraintLayout? = null
    private var sdvUserAvatarTa: SimpleDraweeView? = null
    private var tvUserNameTa: TextView? = null
    private var tvGiftNameTa: TextView? = null
    private var tvGiftNumTa: TextView? = null
    private var tvStatusTa: TextView? = null
    private var sdvGiftIconTa: SimpleDraweeView? = null

    override fun addContentView() {
        // Inflated without a parent, so addView assigns the parent's default params. The cast
        // below holds only while binding.msgContentContainer is a FrameLayout.
        val contentView = LayoutInflater.from(context).inflate(R.layout.custom_message_gift_card, null, false)
        binding.msgContentContainer.addView(contentView)
        val params = contentView.layoutParams
        (params as FrameLayout.LayoutParams).width = Resource.instance.dpToPx(204)
        this.contentView = contentView

        // findViewById gives null for an id missing from the layout; the field then stays null,
        // and the safe calls in update skip it.
        contentView.findViewById<ConstraintLayout>(R.id.self_layout).let {
            this.selfLayout = it
        }
        contentView.findViewById<SimpleDraweeView>(R.id.sdv_user_avatar).let {
            this.sdvUserAvatar = it
        }
        contentView.findViewById<TextView>(R.id.tv_user_name).let {
            this.tvUserName = it
        }
        contentView.findViewById<TextView>(R.id.tv_gift_name).let {
            this.tvGiftName = it
        }
        contentView.findViewById<TextView>(R.id.tv_gift_num).let {
            this.tvGiftNum = it
        }
        contentView.findViewById<TextView>(R.id.tv_gift_status).let {
            this.tvStatus = it
        }
        contentView.findViewById<SimpleDraweeView>(R.id.sdv_gift_pic).let {
            this.sdvGiftIcon = it
        }

        contentView.findViewById<ConstraintLayout>(R.id.ta_layout).let {
            this.taLayout = it
        }
        contentView.findViewById<SimpleDraweeView>(R.id.sdv_user_avatar_ta).let {
            this.sdvUserAvatarTa = it
        }
        contentView.findViewById<TextView>(R.id.tv_user_name_ta).let {
            this.tvUserNameTa = it
        }
        contentView.findViewById<TextView>(R.id.tv_gift_name_ta).let {
            this.tvGiftNameTa = it
        }
        contentView.findViewById<TextView>(R.id.tv_gift_num_ta).let {
            this.tvGiftNumTa = it
        }
        contentView.findViewById<TextView>(R.id.tv_gift_status_ta).let {
            this.tvStatusTa = it
        }
        contentView.findViewById<SimpleDraweeView>(R.id.sdv_gift_pic_ta).let {
            this.sdvGiftIconTa = it
        }
    }

    /**
     * setOnClickListener replaces any earlier listener, so calling it again when a recycled row is
     * rebound leaves only the newest handler.
     */
    fun setContentClickListener(clickListener: View.OnClickListener) {
        contentView?.setOnClickListener(clickListener)
    }

    fun setContentLongClickListener(clickListener: View.OnLongClickListener) {
        contentView?.setOnLongClickListener(clickListener)
    }

    /**
     * Each call sets the visibility of both sections and both icons, so a recycled view never
     * shows both. For example, isSelf true shows selfLayout and sdvGiftIcon and hides the other
     * two.
     */
    fun update(isSelf:Boolean,giftBean:MsgIMGiftBean){
        val gift = giftBean.gift
        if (isSelf) {
            selfLayout?.visibility = View.VISIBLE
            taLayout?.visibility = View.GONE

            sdvGiftIcon?.visibility = View.VISIBLE
            sdvGiftIconTa?.visibility = View.GONE

            // In both branches the avatar and nickname are taken from giftBean.receiver.
            FrescoImageLoader.getInstance().loadImage(sdvUserAvatar, giftBean.receiver?.avatar, "im_avatar")

            tvUserName?.text = giftBean.receiver?.nickname
            tvGiftName?.text = gift?.giftname
            // The count is prefixed with x, so a gift count of 3 shows as x3.
            tvGiftNum?.text = "x"+giftBean.giftNum
            // The status text comes from im_gift_right here and from im_gift_left in the other
            // branch.
            tvStatus?.setText(R.string.im_gift_right)
            FrescoImageLoader.getInstance().loadImage(sdvGiftIcon, gift?.icon, "im_gift")

        } else {
            selfLayout?.visibility = View.GONE
            taLayout?.visibility = View.VISIBLE

            sdvGiftIcon?.visibility = View.GONE
            sdvGiftIconTa?.visibility = View.VISIBLE

            // Mirrors the self branch field for field, but writes to the views of the other
            // section.
            FrescoImageLoader.getInstance().loadImage(sdvUserAvatarTa, giftBean.receiver?.avatar, "im_avatar")

            tvUserNameTa?.text = giftBean.receiver?.nickname
            tvGiftNameTa?.text = gift?.giftname
            tvGiftNumTa?.text = "x"+giftBean.giftNum
            tvStatusTa?.setText(R.string.im_gift_left)
            FrescoImageLoader.getInstance().loadImage(sdvGiftIconTa, gift?.icon, "im_gift")
        }
    }
}
