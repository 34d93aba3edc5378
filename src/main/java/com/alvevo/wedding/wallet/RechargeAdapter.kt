/*
 * Holds the recharge packet rows and the selected row for a RecyclerView, and redraws only the
 * rows whose selection changes. It assumes each item's index equals its list position, because
 * binding compares against index while lookups and notifications use position.
 */
package com.alvevo.wedding.wallet

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.banyutj.tj.R

/**
 * 功能说明：充值套餐列表的适配器，记录当前选中的套餐。
 *
 */
class RechargeAdapter(private var selectListener: RechargeSelectListener) :
    RecyclerView.Adapter<RechargeViewHolder>() {
    private val items: MutableList<RechargeItemBean> = ArrayList<RechargeItemBean>()
    private var selectedIndex = 0
    private var previousIndex = 0

    fun getSelectedItem(): RechargeItemBean? {
        if (items.isEmpty()) return null

        return if (selectedIndex > -1) items[selectedIndex] else null
    }

    override fun onBindViewHolder(holder: RechargeViewHolder, position: Int) {
        val currentItem = items[position]
        holder.bind(currentItem, selectedIndex == currentItem.index)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RechargeViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_recharge_package_item, parent, false)
        return RechargeViewHolder(itemView, selectListener)
    }

    internal fun setData(data: List<RechargeItemBean>, selectedIndex: Int) {
        // An empty list is ignored, which leaves the previous items and selection on screen.
        if (data.isEmpty()) return
        items.clear()
        items.addAll(data)
        this.selectedIndex = selectedIndex
        notifyDataSetChanged()
    }

    fun setSelectedIndex(index: Int): Boolean {
        // Returns false when nothing changed. Otherwise only the old and new rows are rebound; for
        // example, moving from 0 to 2 refreshes positions 0 and 2.
        if (selectedIndex == index) {
            return false
        }
        previousIndex = selectedIndex
        selectedIndex = index
        notifyItemChanged(previousIndex)
        notifyItemChanged(selectedIndex)
        return true
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
