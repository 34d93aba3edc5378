/*
 * Turns a list of UserGalleryItemBean into gallery rows whose holder kind is fixed by the scene
 * given at construction, not by each item. Callers push data with updateItems or move the
 * highlight with setSelectedPosition. Both methods store state and then redraw every row.
 * onCreateViewHolder builds either an inflated thumbnail holder or a holder backed by
 * ChangeAvatarView, and onBindViewHolder passes each one the item at its position. Only the
 * thumbnail holder is told whether its row is selected, and the possibly null click listener goes
 * unchanged to every holder.
 */
package com.alvevo.wedding.user.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alvevo.wedding.databinding.ItemUserGalleryThumbBinding

class UserGalleryThumbAdapter(
    private val clickListener: GalleryThumbClickListener?,
    private val scene: GalleryThumbScene
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_DISPLAY = 1
        const val VIEW_TYPE_MODIFY = 10
    }

    private val items = ArrayList<UserGalleryItemBean>()
    /**
     * Index of the highlighted row; it is not range-checked, so a value outside 0 until items.size
     * leaves no row highlighted.
     */
    private var selectedPosition = 0

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // A full refresh is used because both the old and the new selected row must rebind to
        // change their highlight.
        notifyDataSetChanged()
    }

    fun updateItems(items: List<UserGalleryItemBean>, position: Int) {
        this.items.clear()
        this.items.addAll(items)
        this.selectedPosition = position
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Every position gets the same type, so one list never mixes holder kinds; for example,
     * SCENE_MODIFY_PROFILE yields 10 for all rows.
     */
    override fun getItemViewType(position: Int): Int {
        return when (scene) {
            GalleryThumbScene.SCENE_PROFILE_INFO -> VIEW_TYPE_DISPLAY
            GalleryThumbScene.SCENE_MODIFY_PROFILE -> VIEW_TYPE_MODIFY
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SealedGalleryAllViewHolder.GalleryThumbViewHolder -> {
                holder.bind(items.get(position), position, position == selectedPosition)
            }

            is SealedGalleryAllViewHolder.ModifyGalleryViewHolder -> {
                holder.bind(items[position], position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_DISPLAY -> {
                val binding = ItemUserGalleryThumbBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                SealedGalleryAllViewHolder.GalleryThumbViewHolder(
                    binding,
                    clickListener
                )
            }

            VIEW_TYPE_MODIFY -> {
                val changeAvatarView = ChangeAvatarView(parent.context)
                SealedGalleryAllViewHolder.ModifyGalleryViewHolder(
                    changeAvatarView,
                    clickListener
                )
            }

            else -> {
                val changeAvatarView = ChangeAvatarView(parent.context)
                SealedGalleryAllViewHolder.ModifyGalleryViewHolder(
                    changeAvatarView,
                    clickListener
                )
            }
        }
    }
}
