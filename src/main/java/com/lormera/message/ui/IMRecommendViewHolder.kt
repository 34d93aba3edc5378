/*
 * Binds one recommendation row: it shows the bean's text and reports each tap to Tracker, then to
 * the optional listener.
 */
package com.lormera.message.ui

import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.tracker.Tracker
import com.lormera.message.model.IMRecommendBean
import com.alvevo.wedding.databinding.ItemImRecommendBinding

class IMRecommendViewHolder(val binding: ItemImRecommendBinding, private val itemClickListener: IMRecommendClickListener?) : RecyclerView.ViewHolder(binding.root) {

    fun update(bean: IMRecommendBean) {
        binding.imRecommendTv.text = bean.text
        // The listener is replaced on every bind, so a recycled holder reports the bean it was
        // bound to last.
        binding.root.setOnClickListener {
            Tracker.onClick(it)
            itemClickListener?.onClickRecommend(bean)
        }
    }
}
