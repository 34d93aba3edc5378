package com.alvevo.wedding.watch.ui

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.alvevo.wedding.gift.GiftDataSource
import com.alvevo.wedding.watch.PrivilegeEnterManager
import java.util.LinkedList

/**
 * The "<name> 进入了直播间" strip of a room, one entrant at a time, two seconds each. An entrant
 * whose entrance effect is a known gift gets the privilege effect instead (PrivilegeEnterManager).
 */
class UserEnterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val queue = LinkedList<UserEnterBean>()
    private val handler = Handler(Looper.getMainLooper())
    private val textView = TextView(context)
    private var enterManager: PrivilegeEnterManager? = null
    private var showing = false

    init {
        textView.setTextColor(Color.WHITE)
        textView.setBackgroundColor(0x80000000.toInt())
        textView.gravity = Gravity.CENTER_VERTICAL
        textView.setSingleLine() // a long name is cut in the middle, so the band keeps its width and 进入了直播间 shows
        textView.ellipsize = android.text.TextUtils.TruncateAt.MIDDLE
        textView.setPadding(16, 6, 16, 6)
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        visibility = View.GONE
    }

    fun setPrivilegeEnterManager(manager: PrivilegeEnterManager?) {
        enterManager = manager
    }

    fun showUserEnter(bean: UserEnterBean) {
        val effect = bean.enterEffect
        val gift = if (effect.isNullOrEmpty()) null else GiftDataSource.findGiftById(effect)
        val manager = enterManager
        if (gift != null && manager != null &&
            manager.tryShow(bean.liveId, bean.info, gift, bean.isMine, bean.enterEffectText)) {
            return
        }
        queue.add(bean)
        if (!showing) showNext()
    }

    private fun showNext() {
        val bean = queue.poll()
        if (bean == null) {
            showing = false
            visibility = View.GONE
            return
        }
        showing = true
        textView.text = bean.enterEffectText ?: "${bean.info.nickname ?: ""} 进入了直播间"
        visibility = View.VISIBLE
        handler.postDelayed({ showNext() }, 2000)
    }

    fun reset() {
        handler.removeCallbacksAndMessages(null)
        queue.clear()
        showing = false
        visibility = View.GONE
    }
}
