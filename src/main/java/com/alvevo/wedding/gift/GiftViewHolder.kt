/*
 * Binds one GiftBean into a gift-grid cell. updateView gets the cell's selection flag and its
 * bean, writes the name and amount into the text views, and switches which views are shown by
 * selection. It also loads the icon and an optional tag image through FrescoImageLoader. The view
 * lookups run once in the constructor and are reused on every rebind.
 */
package com.alvevo.wedding.gift

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.banyutj.tj.R
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.gift.model.GiftBean

class GiftViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Each lookup is nullable, so a layout without one of these ids still binds; every later use
     * goes through a safe call.
     */
    private val giftPic: SimpleDraweeView? = itemView.findViewById(R.id.sdv_gift_pic)
    private val giftTag: SimpleDraweeView? = itemView.findViewById(R.id.sdv_gift_tag)
    private val giftName: TextView? = itemView.findViewById(R.id.tv_gift_name)
    private val giftPrice: TextView? = itemView.findViewById(R.id.tv_gift_price)
    private val selGiftPrice: TextView? = itemView.findViewById(R.id.tv_sel_gift_price)
    private val selTag: TextView? = itemView.findViewById(R.id.tv_sel_tag)

    @SuppressLint("SetTextI18n")
    fun updateView(select: Boolean, giftBean: GiftBean) {
        // The selected flag on the item view lets any state-list backgrounds in the cell follow
        // the selection.
        itemView.isSelected = select

        giftName?.text = giftBean.giftname
        giftPrice?.text = giftBean.amount
        selGiftPrice?.text = giftBean.amount

        if (select) {
            // INVISIBLE keeps the hidden views' space, unlike GONE, so the cell does not resize
            // when selection toggles; the selected price view shows the same amount.
            giftPrice?.visibility = View.INVISIBLE
            giftName?.visibility = View.INVISIBLE
            selGiftPrice?.visibility = View.VISIBLE
            selTag?.visibility = View.VISIBLE
        } else {
            giftPrice?.visibility = View.VISIBLE
            giftName?.visibility = View.VISIBLE
            selGiftPrice?.visibility = View.INVISIBLE
            selTag?.visibility = View.INVISIBLE
        }

        FrescoImageLoader.getInstance().loadImage(giftPic, giftBean.icon, "Gift")

        giftTag?.apply {
            // A null or empty tag hides the badge with GONE; otherwise the tag string is loaded as
            // an image source. fromJSON yields an empty tag when the JSON has none, which takes
            // this hidden path.
            if (TextUtils.isEmpty(giftBean.tag)) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                FrescoImageLoader.getInstance().loadImage(giftTag, giftBean.tag, "GiftTag")
            }
        }
    }
}
