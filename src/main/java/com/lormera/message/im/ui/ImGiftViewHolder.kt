/*
 * Binds one gift entry of a RecyclerView list. The constructor finds the picture, name and price
 * views once and puts a 9 dp coin icon left of the price. updateView then fills those views from a
 * GiftBean and sets the item's selected state.
 */
package com.lormera.message.im.ui

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.banyutj.tj.R
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.resources.utils.Resource
import com.alvevo.wedding.gift.model.GiftBean

class ImGiftViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var sdvPic: SimpleDraweeView? = null
    var tvName: TextView? = null
    var tvPrice: TextView? = null

    init {
        // The selector background draws from itemView.isSelected, which updateView sets for each
        // bind.
        view.setBackgroundResource(R.drawable.selector_im_gift_item)

        sdvPic = itemView.findViewById(R.id.sdv_gift_pic)
        tvName = itemView.findViewById(R.id.tv_gift_name)
        tvPrice = itemView.findViewById(R.id.tv_gift_price)

        val context = itemView.context
        var drawable = context.resources.getDrawable(R.drawable.common_icon_gold_coin)
        // setCompoundDrawables uses these bounds as given, so the coin is drawn at 9 by 9 dp.
        drawable.setBounds(0, 0, Resource.dpToPx(9), Resource.dpToPx(9))
        tvPrice?.setCompoundDrawables(drawable, null, null, null)
    }

    fun updateView(select: Boolean,giftBean: GiftBean) {
        itemView.isSelected = select
        tvName?.text = giftBean.giftname
        // The string template turns the numeric amount into its text, for example 99 becomes "99".
        tvPrice?.text = "${giftBean?.amount}"

        FrescoImageLoader.getInstance().loadImage(sdvPic, giftBean?.icon, "Gift")
    }
}
