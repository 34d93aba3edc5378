/*
 * Shows one page of gifts in a grid and tracks the selection by gift id. A tap stores the id and
 * rebinds every item, and the bind of the selected item then reports its on-screen location and
 * bean to the listener.
 */
package com.lormera.message.im.ui

import android.text.TextUtils
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alvevo.wedding.gift.model.GiftBean
import com.alvevo.wedding.gift.ui.GiftItemView

class GiftAdapter(
    var position: Int,
    var giftBeanList: List<GiftBean>,
    var selectGiftId: String?,
    var giftSelectListener: ImGiftViewSelectListener,
):
    RecyclerView.Adapter<ImGiftViewHolder>(),
    ImGiftViewAdapterInterface {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImGiftViewHolder {
        val giftItemView = GiftItemView(parent.context)
        return ImGiftViewHolder(giftItemView)
    }
    override fun getItemCount(): Int {
        return giftBeanList.size
    }
    /**
     * Called for every page; the page whose index equals pos keeps its selection, and every other
     * page drops its selection.
     */
    override fun clearSelect(pos: Int) {
        if (pos != position) {
            selectGiftId = null
            notifyDataSetChanged()
        }
    }
    override fun onBindViewHolder(holder: ImGiftViewHolder, position: Int) {
        val giftBean = giftBeanList[position]
        val isSelect = TextUtils.equals(selectGiftId, giftBean.giftid)
        holder.updateView(isSelect, giftBean)
        if (isSelect) {
            val itemView = holder.itemView
            if (itemView is GiftItemView) {
                giftSelectListener.onSelectGift(itemView.getWindowLocation(), giftBean)
            }
        }
        // The listener fires from onBindViewHolder, not from this click, so it also runs again on
        // every later rebind of the selected item.
        holder.itemView.setOnClickListener {
            selectGiftId = giftBean.giftid
            notifyDataSetChanged()
        }
    }
}
