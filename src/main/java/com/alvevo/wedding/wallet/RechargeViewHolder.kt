/*
 * Binds one recharge packet to its row view and reports taps back by the packet's index. bind
 * stores the item, so the click listener, set once in init, reads whichever item the recycled
 * holder shows at that moment.
 */
package com.alvevo.wedding.wallet

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.baseui.manager.FontsManager
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.kotlin.extension.invisible
import com.bralefen.kotlin.extension.visible

/**
 * 功能说明：充值套餐列表项，展示套餐数量、价格和提示，点击时通知选中。
 *
 */
class RechargeViewHolder(itemView: View, listener: RechargeSelectListener) : RecyclerView.ViewHolder(itemView) {
    private val numberText: TextView = itemView.findViewById(R.id.package_item_icon_number)
    private val yuanText: TextView = itemView.findViewById(R.id.package_item_yuan)
    private val selectIconText: TextView = itemView.findViewById(R.id.package_item_select_icon)


    private val saoguang: SimpleDraweeView
    private var itemBean: RechargeItemBean? = null

    init {
        numberText.typeface = FontsManager.getDinAlternateBold()
        yuanText.typeface = FontsManager.getDinAlternateBold()
        this.saoguang = itemView.findViewById(R.id.sdv_saoguang)
        // A tap before any bind finds itemBean null and is ignored. Otherwise Tracker records the
        // click first, then the listener receives the packet index.
        itemView.setOnClickListener {
            Tracker.onClick(it)
            val bean = this@RechargeViewHolder.itemBean
            if (bean != null) {
                listener.onSelected(bean.index)
            }
        }
    }

    /**
     * The amount is divided by 1000 and a whole result drops its decimal. Example: 6000 gives 6.0,
     * which equals 6, so the text is "6"; 6500 gives 6.5, which does not, so the text is "6.5".
     */
    private fun formatAmount(amount: Long): String = run {
        val result = amount.toDouble() / 1000
        val resultInt = amount / 1000
        if (result == resultInt.toDouble()) {
            resultInt.toString()
        } else {
            result.toString()
        }
    }

    fun bind(item: RechargeItemBean, selected: Boolean) {
        itemBean = item
        // Both branches set the tips views, because a recycled holder may still show a previous
        // item's tips. invisible keeps their space in the layout.
        if (!TextUtils.isEmpty(item.chargePacketBean.tips)) {
            FrescoImageLoader.getInstance().loadResource(saoguang, R.drawable.recharge_saoguang)
            saoguang.visible()
            selectIconText.visibility = View.VISIBLE
            selectIconText.text = item.chargePacketBean.tips
        } else {
            selectIconText.invisible()
            saoguang.invisible()
        }
        itemView.isSelected = selected
        numberText.text = item.chargePacketBean.bean.toString()
        yuanText.text = "${formatAmount(item.chargePacketBean.amount)}元"
    }
}
