/*
 * A price row that binds a LinkPriceConfigItemBean and keeps a reference to it. A click on an
 * unlocked, unchecked row passes the bean's level to selectListener. The row never checks itself,
 * so the listener's owner must call setChecked.
 */
package com.alvevo.wedding.setting.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.databinding.LayoutPriceItemBinding
import com.alvevo.wedding.setting.bean.LinkPriceConfigItemBean

class LinkPriceItemView(
    context: Context,
    attrs: AttributeSet?,
    val selectListener: LinkPriceSelectListener
) :
    ConstraintLayout(context, attrs) {

    /**
     * The context is cast to Activity, so this view has to be built with an Activity context or
     * the cast throws.
     */
    private var binding: LayoutPriceItemBinding =
        LayoutPriceItemBinding.inflate(LayoutInflater.from(context as Activity), this)
    private var config: LinkPriceConfigItemBean? = null

    init {
        setBackgroundResource(R.drawable.shape_rect_f4f4f4_8)
        setOnClickListener {
            Tracker.onClick(it)
            // Before bind, config is null and this test fails, so the locked toast shows. A
            // checked row falls through and does nothing.
            if (config?.unlocked == true) {
                if (config?.checked == false) {
                    config?.level?.let { level ->
                        selectListener.onPriceSelected(level)
                    }
                }
            } else {
                ToastUtils.showShortToast(AppEnv.getContext(), "未达到解锁条件，无法选择")
            }
        }
    }

    fun bind(item: LinkPriceConfigItemBean) {
        config = item
        binding.priceItemContent.text = item.content
        // unlocked and checked are nullable, and null counts as false, so a bean with a null
        // unlocked is shown as locked.
        if (item.unlocked == true) {
            binding.priceItemDesc.visibility = View.GONE
            binding.priceItemSwitch.setImageResource(R.drawable.ic_link_price_open)
            binding.priceItemSwitch.isSelected = item.checked == true
        } else {
            binding.priceItemDesc.visibility = View.VISIBLE
            binding.priceItemDesc.text = item.desc
            binding.priceItemSwitch.setImageResource(R.drawable.common_icon_tonghuashezhi_suo_n)
        }
    }

    fun setChecked(checked: Boolean) {
        binding.priceItemSwitch.isSelected = checked
        // This writes into the bound bean itself, so a later bind of the same bean shows the new
        // state.
        config?.checked = checked
    }

}
