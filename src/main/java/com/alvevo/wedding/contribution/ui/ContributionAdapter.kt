package com.alvevo.wedding.contribution.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.banyutj.tj.R
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.contribution.model.ContributionViewModel
import com.alvevo.wedding.user.model.UserItemBean

/**
 * Ranked giver rows (rank, avatar, nickname, coins) and, when end is visible, a last row that
 * says whether more are loading or the list has ended.
 */
class ContributionAdapter(
    private val callback: ItemUserCallback,
    private val activity: Activity?,
    private val viewModel: ContributionViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<UserItemBean>()
    private var hasMore = false
    private var endVisible = false

    fun setEndShown(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setEndVisible(visible: Boolean) {
        endVisible = visible
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<UserItemBean>?) {
        items.clear()
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addData(list: List<UserItemBean>?) {
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size + if (endVisible) 1 else 0

    override fun getItemViewType(position: Int) = if (position < items.size) TYPE_USER else TYPE_END

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == TYPE_USER) R.layout.item_contribution else R.layout.item_contribution_end
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        if (position >= items.size) {
            (view as TextView).text = if (hasMore) "加载中…" else "没有更多了"
            return
        }
        val bean = items[position]
        view.findViewById<TextView>(R.id.contribution_rank).text = (position + 1).toString()
        FrescoImageLoader.getInstance().loadImage(view.findViewById<SimpleDraweeView>(R.id.contribution_avatar), bean.avatar, "contribution")
        view.findViewById<TextView>(R.id.contribution_nickname).text = bean.nickname
        view.findViewById<TextView>(R.id.contribution_value).text = (bean.contribution ?: 0L).toString()
        view.setOnClickListener { callback.onUserClick(bean) }
    }

    companion object {
        private const val TYPE_USER = 1
        private const val TYPE_END = 2
    }
}
