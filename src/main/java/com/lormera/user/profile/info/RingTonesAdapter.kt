/*
 * Shows ColorRing items in a RecyclerView; each row is a RingTonesCoverView held by a RingTonesVH
 * and wired to one shared listener.
 */
package com.lormera.user.profile.info

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lormera.user.bean.ColorRing
import com.lormera.user.profile.info.view.RingTonesCoverView

class RingTonesAdapter(val listener: RingTonesListener) :
    RecyclerView.Adapter<RingTonesVH>() {
    /**
     * Entries may be null and reach the view holder as they are.
     */
    val mItems = arrayListOf<ColorRing?>()

    override fun getItemCount(): Int {
        return mItems.size
    }

    /**
     * Replaces the whole list and redraws every row, so an empty list clears the view.
     */
    fun update(items: List<ColorRing?>) {
        mItems.clear()
        mItems.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: RingTonesVH,
        position: Int
    ) {
        holder.update(mItems[position],listener)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RingTonesVH {
        val context = parent.context
        // The row view is built in code with a null attribute set, not inflated.
        val view = RingTonesCoverView(context, null)
        return RingTonesVH(view,listener)
    }

}
