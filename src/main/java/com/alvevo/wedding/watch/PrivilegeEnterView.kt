package com.alvevo.wedding.watch

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.lormera.message.msgbean.UserOperatorPrivilegeBean
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.gift.model.GiftBean

/**
 * The strip shown while a privileged user's entrance effect plays: avatar, name and the effect's
 * text (by default "<name> 驾着<gift> 进入了直播间"). Hidden when no effect plays.
 */
class PrivilegeEnterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val avatarView = SimpleDraweeView(context)
    private val textView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(0x99E91E63.toInt())
        val size = DisplayUtils.dip2px(28f)
        addView(avatarView, LayoutParams(size, size))
        textView.setTextColor(Color.WHITE)
        textView.setPadding(DisplayUtils.dip2px(6f), 0, DisplayUtils.dip2px(6f), 0)
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        visibility = View.GONE
    }

    fun show(user: UserOperatorPrivilegeBean, gift: GiftBean, effectText: String?) {
        FrescoImageLoader.getInstance().loadImage(avatarView, user.avatar, "privilege_enter")
        textView.text = effectText ?: "${user.nickname ?: ""} 驾着${gift.giftname} 进入了直播间"
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }
}
