/*
 * Binds SayhiMember items to rows that show an avatar, a nickname and a round checkbox. Tapping a
 * row flips the member's selected flag in place, redraws only that row's checkbox and reports the
 * member to the adapter's listener. Selection state therefore lives on the data objects, not in
 * the adapter.
 */
package com.alvevo.wedding.home.main.sayhi.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.baseui.base.BaseRVAdapter
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.home.main.sayhi.data.SayhiMember

class SayhiMemberAdapter : BaseRVAdapter<SayhiMember>() {
    private var listener: AdapterListener? = null

    /**
     * This is an inner class so that taps reach the adapter's current listener, which is read at
     * tap time rather than captured when the holder is made.
     */
    inner class SayhiMemberViewHolder(view: View?) : BaseViewHolder<SayhiMember>(view), View.OnClickListener {
        private var member: SayhiMember? = null
        private val avatarView = findView<SimpleDraweeView>(R.id.img_member_avatar)
        private val statusView = findView<ImageView>(R.id.img_member_status)
        private val nicknameView = findView<TextView>(R.id.tv_member_nickname)

        /**
         * A null item clears the stored member, so later taps on that row do nothing.
         */
        override fun bind(member: SayhiMember?, position: Int) {
            this.member = member
            if (member == null) {
                return
            }
            updateStatusIcon(member)
            FrescoImageLoader.getInstance().loadImage(avatarView, member.avatar, "sayhi_avatar")
            nicknameView?.text = member.nickname
        }

        private fun updateStatusIcon(member: SayhiMember?) {
            if (member == null) {
                return
            }
            // The checkbox drawable follows member.selected, both on bind and after a tap.
            if (member.selected) {
                statusView?.setImageResource(R.drawable.chekbox_round_purple_selected)
            } else {
                statusView?.setImageResource(R.drawable.chekbox_round_purple_unselected)
            }
        }

        override fun onClick(v: View?) {
            Tracker.onClick(v)
            // Only taps on the row itself count; the holder registers itself on the row in init.
            if (v == this.itemView) {
                member?.let {
                    // The flag is changed on the shared data object, so later rebinds show the new
                    // state without an adapter notify.
                    it.selected = !it.selected
                    updateStatusIcon(it)
                    listener?.onMemberSelected(it)
                }
            }
        }

        init {
            view?.setOnClickListener(this)
        }
    }

    fun getListener(): AdapterListener? {
        return listener
    }

    fun setListener(listener: AdapterListener?) {
        this.listener = listener
    }

    interface AdapterListener {
        fun onMemberSelected(member: SayhiMember?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SayhiMemberViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.sayhi_member_item,
                parent,
                false
            )
        )
    }
}
