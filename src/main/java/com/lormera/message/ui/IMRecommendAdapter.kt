/*
 * Feeds recommendation beans into RecyclerView rows. updateRecommend replaces the whole list and
 * redraws every row, and each created holder gets the same optional click listener.
 */
package com.lormera.message.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lormera.message.model.IMRecommendBean
import com.alvevo.wedding.databinding.ItemImRecommendBinding

class IMRecommendAdapter(private val itemClickListener: IMRecommendClickListener?) :
    RecyclerView.Adapter<IMRecommendViewHolder>() {

    private val mItems = ArrayList<IMRecommendBean>()
    override fun getItemCount(): Int {
        return mItems.size
    }

    fun updateRecommend(items: List<IMRecommendBean>) {
        mItems.clear()
        // Elements are copied into the adapter's own list, so later changes to the caller's list
        // don't reach the rows until updateRecommend runs again.
        mItems.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: IMRecommendViewHolder, position: Int) {
        holder.update(mItems[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IMRecommendViewHolder {
        val binding = ItemImRecommendBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return IMRecommendViewHolder(binding, itemClickListener)
    }

    companion object {
        const val VIEW_TYPE_TAG = 1
    }

    override fun getItemViewType(position: Int): Int {
        return VIEW_TYPE_TAG
    }


}
