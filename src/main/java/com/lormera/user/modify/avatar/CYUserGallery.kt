package com.lormera.user.modify.avatar

import android.app.Activity
import android.app.Dialog
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lormera.user.bean.PhotoWall

/**
 * The photo-wall editor: a three-column grid of the user's photos, each with delete, followed by
 * the add tile while fewer than nine photos stand.
 */
class CYUserGallery private constructor(
    activity: Activity,
    private val listener: ModifyAvatarView.ModifyGalleryListener?
) : Dialog(activity) {

    companion object {
        private const val MAX_SIZE = 9

        @JvmStatic
        fun newInstance(
            activity: Activity,
            photoWall: List<PhotoWall>?,
            listener: ModifyAvatarView.ModifyGalleryListener?
        ): CYUserGallery {
            return CYUserGallery(activity, listener).apply { updateGalleryList(photoWall) }
        }
    }

    private val items = ArrayList<PhotoWall?>()

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val size = parent.width / 3
            val view = ModifyAvatarView(parent.context)
            view.layoutParams = RecyclerView.LayoutParams(size, size)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val view = holder.itemView as ModifyAvatarView
            view.setMModifyGalleryListener(listener)
            view.updateView(items[position])
        }
    }

    init {
        val list = RecyclerView(context)
        list.layoutManager = GridLayoutManager(context, 3)
        list.adapter = adapter
        setContentView(list, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        setCanceledOnTouchOutside(true)
    }

    fun updateGalleryList(photoWall: List<PhotoWall>?) {
        items.clear()
        photoWall?.let { items.addAll(it) }
        // null is the add tile.
        if (items.size < MAX_SIZE) items.add(null)
        adapter.notifyDataSetChanged()
    }
}
