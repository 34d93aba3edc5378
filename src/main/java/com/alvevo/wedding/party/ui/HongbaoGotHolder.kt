/*
 * Holder for the row that shows how many red packets were claimed out of the total.
 */
package com.alvevo.wedding.party.ui

import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.databinding.ItemHongbaoHadGotBinding
import com.alvevo.wedding.party.model.HongbaoGOTBean

class HongbaoGotHolder(private val binding: ItemHongbaoHadGotBinding) : BaseViewHolder(
    binding.root
) {


    fun showGotInfo(gotBean: HongbaoGOTBean) {
        // For had = 3 and total = 10, the text reads 已领取3/10 个.
        binding.hongbaoGotNum.text = "已领取" + gotBean.had + "/" + gotBean.total + " 个"
    }
}
