/*
 * Holds picture paths for the appeal grid, with an empty string as the trailing add slot, and
 * draws each entry as a ModifyAvatarView inside RevokeViolationVH. Each change redraws the whole
 * list.
 */
package com.lormera.user.violation.revoke

import android.text.TextUtils
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lormera.user.modify.avatar.ModifyAvatarView
import com.lormera.user.modify.avatar.SealUploadPictureFrom

class RevokeViolationAdapter(val listener: RevokeViolationClickListener) :
        RecyclerView.Adapter<RevokeViolationVH>() {

    val mItems: ArrayList<String> = arrayListOf("")

    val MAX_DATA_SIZE = 9

    fun addItem(image: String) {
        // An empty list gets a slot first so the index itemCount-1 is not negative.
        if (itemCount <= 0) {
            mItems.add("")
        }
        // Inserts before the slot. Going past MAX_DATA_SIZE drops the last entry: 8 pictures plus
        // slot becomes 9 pictures, slot removed.
        mItems.add(itemCount - 1, image)
        if (MAX_DATA_SIZE < itemCount) {
            mItems.removeAt(itemCount - 1)
        }
        notifyDataSetChanged()
    }

    fun deleteItem(position: Int) {
        mItems.removeAt(position)
        // Restores the slot when 1 to 8 items remain and the last is a picture: 9 pictures minus
        // one gives 8 plus slot.
        if (itemCount in 1..(MAX_DATA_SIZE-1) && !TextUtils.isEmpty(mItems[itemCount-1])) {
            mItems.add("")
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    fun update(items: List<String>) {
        mItems.clear()
        mItems.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RevokeViolationVH, position: Int) {
        holder.update(mItems[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RevokeViolationVH {
        var view = ModifyAvatarView(parent.context, from = SealUploadPictureFrom.RevokeReport)
        return RevokeViolationVH(view, listener)
    }
}
