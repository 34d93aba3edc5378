/*
 * Binds one tag row by setting its text, picking the selected or normal style for text color and
 * background, and forwarding taps to the listener.
 */
package com.alvevo.wedding.user.ui

import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.tracker.Tracker
import com.alvevo.wedding.databinding.LayoutTagItemBinding
import com.alvevo.wedding.user.model.ProfileTagItem

class ProfileTagViewHolder(
    private val binding: LayoutTagItemBinding,
    private val clickListener: ProfileTagClickListener?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Last bound item, read by the click handler when the row is tapped.
     */
    private var item: ProfileTagItem? = null

    fun bind(item: ProfileTagItem, position: Int) {
        this.item = item

        binding.tagItemText.text = item.text
        if (item.isSelected) {
            binding.tagItemText.setTextColor(item.selectedStyle.textColor)
            binding.tagItemText.background = item.selectedStyle.drawable
        } else {
            binding.tagItemText.setTextColor(item.normalStyle.textColor)
            binding.tagItemText.background = item.normalStyle.drawable
        }
        // The listener is replaced on every bind, so it reports the position passed to the most
        // recent bind; with a null listener a tap only reaches Tracker.
        binding.root.setOnClickListener {
            Tracker.onClick(it)
            if (this.item != null && clickListener != null) {
                clickListener.onClickTag(position, this.item!!)
            }
        }
    }
}
