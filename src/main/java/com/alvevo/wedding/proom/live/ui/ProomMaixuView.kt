package com.alvevo.wedding.proom.live.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.avatar.UserAvatarView
import com.alvevo.wedding.proom.watch.model.VipListBean
import com.alvevo.wedding.user.model.UserItemBean

/**
 * A multi room's online (VIP) strip: the first users' avatars plus "more". Dirty: a gift may have reordered it, so
 * the screen reloads the list.
 */
class ProomMaixuView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val avatars = LinearLayout(context)
    private val moreText = TextView(context)
    private var listener: ProomMaixuClickListener? = null
    private var users: List<UserItemBean> = emptyList()
    private var dirty = false

    init {
        addView(avatars, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        moreText.text = "更多"
        moreText.setOnClickListener {
            listener?.onClickMore()
            listener?.onClickOnlineMore()
        }
        addView(moreText)
    }

    fun setMaixuClickListener(listener: ProomMaixuClickListener) {
        this.listener = listener
    }

    fun setVipList(bean: VipListBean) {
        users = bean.data ?: emptyList()
        refreshSeats()
    }

    /** Redraws the strip from the last list. */
    fun refreshSeats() {
        avatars.removeAllViews()
        users.take(MAX_SHOWN).forEach { user ->
            val view = UserAvatarView(context, null)
            view.bindAvatar(UserAvatarBean(user.avatar, user.isMale, false, 0, true, user.avatar_frame))
            view.setOnClickListener {
                listener?.onClickUser(user)
                listener?.onClickOnlineUser(user)
            }
            avatars.addView(view)
        }
    }

    fun isRefreshReady(): Boolean = isAttachedToWindow

    fun markDirty() {
        dirty = true
    }

    /** Also true while the view itself waits to be redrawn. */
    override fun isDirty(): Boolean = dirty || super.isDirty()

    fun clearDirty() {
        dirty = false
    }

    companion object {
        private const val MAX_SHOWN = 5
    }
}
