/*
 * Adapter that shows one text snippet per row and, on a tap, hands that row's text to the
 * PartyQuickClickListener given at construction. quickItems starts empty, so the item count is
 * zero until it holds entries.
 */
package com.alvevo.wedding.party.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.databinding.QuickSpeakItemBinding

class PartyQuickHorizontalAdapter(quickListener: PartyQuickClickListener) :
    RecyclerView.Adapter<BaseViewHolder>() {

    private val listener: PartyQuickClickListener = quickListener

    private var quickItems: ArrayList<String> = arrayListOf()

    override fun getItemCount(): Int {
        return quickItems.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only ever returns PartyQuickViewHolder.
        val viewHolder = holder as PartyQuickViewHolder
        val item = quickItems[position]
        viewHolder.update(item)
        // The listener is replaced on every bind, so a recycled row reports the string it
        // currently shows rather than the one it was created for.
        holder.itemView.setOnClickListener {
            listener.onQuickClick(item)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            BaseViewHolder {
        val viewBinding = QuickSpeakItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PartyQuickViewHolder(viewBinding)
    }

    inner class PartyQuickViewHolder(private val binding: QuickSpeakItemBinding) :
        BaseViewHolder(binding.root) {
        fun update(text: String) {
            binding.content.text = text
        }

    }
}
