/*
 * Shows a row of top users and highlights the one at selectedPosition. Taps are reported to a
 * GiftTopUserSelectListener. updateUsers replaces the list and the selection together, and every
 * change redraws all rows with notifyDataSetChanged. A tap does not move the highlight by itself;
 * setSelectedPosition must be called for that.
 */
package com.alvevo.wedding.gift.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.banyutj.tj.R

class GiftTopUserAdapter(selectUserListener: GiftTopUserSelectListener) : RecyclerView.Adapter<GiftTopUserViewHolder>() {

    var selectListener: GiftTopUserSelectListener = selectUserListener
        private set

    private val users = ArrayList<GiftTopUserBean>()

    /**
     * This value is never checked against the list size, so a value outside 0 until users.size
     * highlights no row.
     */
    private var selectedPosition = 0

    fun updateUsers(selectedPosition: Int, topUsers: List<GiftTopUserBean>) {
        users.clear()
        users.addAll(topUsers)
        this.selectedPosition = selectedPosition
        notifyDataSetChanged()
    }

    /**
     * 清空顶部用户数据
     */
    fun clearUsers() {
        // selectedPosition is left unchanged, so it still applies to whatever list arrives next
        // through updateUsers.
        users.clear()
        notifyDataSetChanged()
    }

    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftTopUserViewHolder {
        return GiftTopUserViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_gift_top_user, parent, false)
        )
    }

    override fun onBindViewHolder(holder: GiftTopUserViewHolder, position: Int) {

        val isSelectedPos = selectedPosition == position
        holder.bindUser(isSelectedPos, users[position])
        // position is captured at bind time, which is safe only because every change rebinds all
        // rows.
        holder.itemView.setOnClickListener {
            selectListener.onUserSelected(position, users[position])
        }
    }

    override fun getItemCount(): Int {
        return users.size
    }
}
