/*
 * Feeds a RecyclerView with a list of users, one row per user inflated from a shared layout, with
 * each row's avatar filled in by MeetroomMaixuViewHolder. Callers swap in a whole new list through
 * setUsers and register one click listener through setListener. Tapping a row logs the click with
 * Tracker and then hands that row's user to the listener.
 */
package com.alvevo.wedding.meetroom.live.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.alvevo.wedding.user.model.UserItemBean

class MeetroomMaixuAdapter : RecyclerView.Adapter<MeetroomMaixuViewHolder>() {

    /**
     * The adapter keeps its own list, so later changes to the caller's list appear only after
     * setUsers is called again.
     */
    private val users = mutableListOf<UserItemBean>()
    private var listener: MeetroomMaixuClickListener? = null

    fun setUsers(items: List<UserItemBean>) {
        this.users.clear()
        this.users.addAll(items)
        // This is a full refresh with no diffing, so every visible row binds again.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeetroomMaixuViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_meet_maixu_user, parent, false)
        return MeetroomMaixuViewHolder(view)
    }

    override fun onBindViewHolder(holder: MeetroomMaixuViewHolder, position: Int) {
        val user = users[position]
        holder.bindUser(position, user)
        holder.itemView.setOnClickListener {
            Tracker.onClick(it)
            // If setListener was never called, the click is still tracked but no listener gets the
            // user.
            listener?.onUserItemClick(users[position])
        }
    }

    override fun getItemCount(): Int {
        return users.size
    }

    fun setListener(listener: MeetroomMaixuClickListener) {
        this.listener = listener
    }
    
}
