package com.alvevo.wedding.proom.live.ui

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvevo.wedding.watch.ui.TCChatMsgListAdapter

/** A room's chat list (multi and meet rooms), newest line at the bottom. */
class ProomChatListView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    init {
        layoutManager = LinearLayoutManager(context)
        isVerticalFadingEdgeEnabled = true
    }

    fun setChatAdapter(adapter: TCChatMsgListAdapter?) {
        this.adapter = adapter
    }

    fun setMsgAdapter(adapter: TCChatMsgListAdapter?) = setChatAdapter(adapter)

    fun scrollToItem(position: Int) {
        if (position >= 0) scrollToPosition(position)
    }
}
