/*
 * Binds a list of gifts to RecyclerView rows. A first tap on a row selects its gift, and a tap on
 * the already selected row reports the gift to the click listener. Selection is tracked by gift
 * id, not by position, and clearSelect lets other pages wipe it.
 */
package com.alvevo.wedding.gift

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.alvevo.wedding.gift.model.GiftBean

class GiftAdapter(
    private var selectedIndex: Int,
    private var gifts: List<GiftBean>,
    private var listener: GiftViewListener,
    private var selectedGiftId: String?,
    private val selectListener: GiftViewSelectListener
) : RecyclerView.Adapter<GiftViewHolder>(), GiftViewAdapterInterface {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
        val view =  LayoutInflater.from(parent.context).inflate(R.layout.layout_gift_item, parent, false)
        return GiftViewHolder(view)
    }

    override fun getItemCount() =gifts.size

    override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
        val bean = gifts[position]
        // A row is drawn selected only when its gift id equals selectedGiftId, so a null id
        // selects nothing.
        holder.updateView(TextUtils.equals(selectedGiftId, bean.giftid), bean)
        holder.itemView.setOnClickListener { view ->
            Tracker.onClick(view)
            // The view's selected state decides whether this tap sends or selects; after a new
            // selection every row is re-bound against the new id.
            if (holder.itemView.isSelected){
                getListener().onGiftClick(bean)
            }else{
                getSelectListener().onGiftSelected(bean)
                setSelectedGiftId(bean.giftid)
                notifyDataSetChanged()
            }
        }
    }

    fun getListener(): GiftViewListener {
        return listener
    }

    /**
     * Clears the selection only when index differs from this adapter's own selectedIndex, so the
     * adapter whose index matches keeps its selection.
     */
    override fun clearSelect(index: Int) {
        if (index != selectedIndex) {
            selectedGiftId = null
            notifyDataSetChanged()
        }
    }

    fun setSelectedGiftId(selectedGiftId: String?) {
        this.selectedGiftId = selectedGiftId
    }

    fun getSelectListener(): GiftViewSelectListener {
        return selectListener
    }
}
