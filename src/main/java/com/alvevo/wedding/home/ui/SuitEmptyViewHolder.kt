/*
 * Builds the placeholder row for an empty feed; isJumpEnabled tells RelatedAdapter whether to show
 * the jump button.
 */
package com.alvevo.wedding.home.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.databinding.LayoutSuitEmptyBinding

internal class SuitEmptyViewHolder constructor(val binding: LayoutSuitEmptyBinding, val isJumpEnabled : Boolean) :
    BaseViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup, isJumpEnabled : Boolean): SuitEmptyViewHolder {
            return SuitEmptyViewHolder(LayoutSuitEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                isJumpEnabled
            ).apply {
                // The background is applied once when the holder is created, not on each bind, so
                // a recycled holder keeps its first background.
                applyRandomBackground(this.binding.root)
            }
        }

    }

}
