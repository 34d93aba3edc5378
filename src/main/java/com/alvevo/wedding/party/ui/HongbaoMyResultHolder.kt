/*
 * Holder for the row that shows the amount the current user claimed.
 */
package com.alvevo.wedding.party.ui

import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.databinding.ItemHongbaoMyResultBinding
import com.alvevo.wedding.party.model.HongbaoMyResultBean

class HongbaoMyResultHolder(private val binding: ItemHongbaoMyResultBinding) : BaseViewHolder(
    binding.root
) {


    fun showMyResult(myResult: HongbaoMyResultBean) {
        // The amount is shown as its plain toString, with no unit or formatting.
        binding.hongbaoMyResultValue.text = myResult.amount.toString()
    }
}
