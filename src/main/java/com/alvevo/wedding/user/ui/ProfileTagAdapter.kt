/*
 * Shows ProfileTagItem entries as tags in a RecyclerView: update replaces the held list and
 * redraws, each row gets a ProfileTagViewHolder built from LayoutTagItemBinding, and the optional
 * click listener is handed to every holder created.
 */
package com.alvevo.wedding.user.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alvevo.wedding.databinding.LayoutTagItemBinding
import com.alvevo.wedding.user.model.ProfileTagItem

class ProfileTagAdapter(
    private val clickListener: ProfileTagClickListener?
) : RecyclerView.Adapter<ProfileTagViewHolder>() {

    /**
     * Adapter-owned list; update copies the given items into it, so later changes to the caller's
     * list are not seen until update runs again.
     */
    private val mItems: ArrayList<ProfileTagItem> = arrayListOf()

    @SuppressLint("NotifyDataSetChanged")
    fun update(items: List<ProfileTagItem>) {
        this.mItems.clear()
        this.mItems.addAll(items)

        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ProfileTagViewHolder, position: Int) {
        val item = mItems[position]

        holder.bind(item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ProfileTagViewHolder(
        LayoutTagItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        clickListener
    )

    override fun getItemCount(): Int = mItems.size

    override fun getItemViewType(position: Int) = VIEW_TYPE_NORMAL

    companion object {
        const val VIEW_TYPE_NORMAL = 1
    }
}
