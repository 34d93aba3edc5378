/*
 * Supplies voice greeting tiles to the recommendation grid. update replaces the whole list and
 * redraws it, and every holder is an audio tile sized to the width given at construction.
 */
package com.lormera.message.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lormera.greet.bean.GreetInfoBean
import com.lormera.greet.bean.GreetType
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.databinding.ItemImRecommendAudioBinding

class IMVoiceRecommendViewAdapter(val recommendListener: IMRecommendListener?, val itemWidth: Int) :
        RecyclerView.Adapter<BaseViewHolder>() {

    private val items = ArrayList<GreetInfoBean>()
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Every row reports the same type, the ordinal of GreetType.VOICE, and onCreateViewHolder
     * ignores viewType, so each row is built as an audio tile.
     */
    override fun getItemViewType(position: Int): Int {
        return GreetType.VOICE.ordinal
    }

    fun update(rItems: List<GreetInfoBean>) {
        items.clear()
        items.addAll(rItems)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val bean = items[position]
        // The type check passes for every holder created here; it narrows BaseViewHolder so that
        // update can be called.
        if (holder is IMVoiceRecommendAudioViewHolder) {
            holder.update(bean)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return IMVoiceRecommendAudioViewHolder(ItemImRecommendAudioBinding.inflate(LayoutInflater.from(parent.context), parent, false), itemWidth, recommendListener)
    }
}
