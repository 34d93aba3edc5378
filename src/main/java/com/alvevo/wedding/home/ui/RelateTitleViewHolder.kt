/*
 * Shows a section title row: the create factory inflates the title layout and passes its root to
 * applyItemLayout before building the holder, and bind copies the bean's title into the text view
 * on each reuse.
 */
package com.alvevo.wedding.home.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.databinding.LayoutTitleItemBinding
import com.alvevo.wedding.live.model.TitleFeedBean

class RelateTitleViewHolder(private val binding: LayoutTitleItemBinding) : BaseViewHolder(binding.root) {

    fun bind(titleBean: TitleFeedBean) {
        binding.titleItemTv.text = titleBean.title
    }

    companion object {
        fun create(parent: ViewGroup): RelateTitleViewHolder {
            return RelateTitleViewHolder(LayoutTitleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
                applyItemLayout(root)
            })
        }
    }
}
