package com.alvevo.wedding.meetroom.live.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvevo.wedding.proom.watch.model.VipListBean

/**
 * The meet room's mic queue (VIP list): avatars in a row plus "more"; re-read at most every REFRESH_MS.
 */
class MeetroomMaixuView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val adapter = MeetroomMaixuAdapter()
    private val moreText = TextView(context)
    private var listener: MeetroomMaixuClickListener? = null
    private var lastRefresh = 0L

    init {
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = adapter
        addView(list, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        moreText.text = "更多"
        moreText.setOnClickListener { listener?.onMoreUsersClick() }
        addView(moreText)
    }

    fun setMaixuClickListener(listener: MeetroomMaixuClickListener) {
        this.listener = listener
        adapter.setListener(listener)
    }

    fun setVipList(bean: VipListBean) {
        adapter.setUsers(bean.data ?: emptyList())
    }

    fun isRefreshReady(): Boolean = System.currentTimeMillis() - lastRefresh >= REFRESH_MS

    fun markRefreshed() {
        lastRefresh = System.currentTimeMillis()
    }

    /** How long until the next refresh may run. */
    fun refreshDelay(): Long = (REFRESH_MS - (System.currentTimeMillis() - lastRefresh)).coerceAtLeast(0L)

    companion object {
        private const val REFRESH_MS = 10_000L
    }
}
