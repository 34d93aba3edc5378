/*
 * Shows greeting texts as selectable rows and checks each tap before reporting it. A row is one of
 * three kinds: a choose-none entry, a random entry, or a regular text, which is marked when it has
 * not passed audit. validateSelection holds the selection rules and shows a toast when it refuses
 * a tap. It is protected so subclasses can reuse it, and only accepted items reach the listener.
 */
package com.alvevo.wedding.home.main.sayhi.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.greet.bean.GreetInfoBean
import com.bralefen.baseui.base.BaseRVAdapter
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.ViewUtils

/**
 * The class is open so that SayhiVoicesAdapter can reuse its listener and its validation.
 */
open class SayhiTextsAdapter : BaseRVAdapter<GreetInfoBean>() {
    private var listener: SayhiTextAdapterListener? = null

    inner class SayhiTextViewHolder(view: View?) : BaseViewHolder<GreetInfoBean>(view),
        View.OnClickListener {
        private var item: GreetInfoBean? = null

        private var typeIcon: ImageView? = findView<ImageView>(R.id.img_sayhi_type)
        private var contentView: TextView? = findView<TextView>(R.id.tv_sayhi_content)
        private var nonAuditPassView: TextView? = findView<TextView>(R.id.tv_sayhi_non_auditpass)

        override fun bind(item: GreetInfoBean?, position: Int) {
            this.item = item
            if (item == null) {
                return
            }
            // Special rows get a leading icon and a 35dp left text margin, while regular rows hide
            // the icon and use 10dp. Both branches set the margin, so a recycled view that changes
            // kind has its text moved back.
            if (item.isChooseNone || item.isRandom) {
                typeIcon?.visibility = View.VISIBLE
                if (item.isChooseNone) {
                    typeIcon?.setImageResource(R.drawable.sayhi_item_none)
                } else if (item.isRandom) {
                    typeIcon?.setImageResource(R.drawable.sayhi_item_random)
                } else {
                    typeIcon?.setImageResource(R.drawable.sayhi_item_random)
                }
                ViewUtils.setLeftMargin(contentView, DisplayUtils.dpToPx(35f))
            } else {
                typeIcon?.visibility = View.GONE
                ViewUtils.setLeftMargin(contentView, DisplayUtils.dpToPx(10f))
            }
            contentView?.text = item.data
            // The not-passed label is shown for any item whose audit has not passed, whatever its
            // kind.
            nonAuditPassView?.visibility = if (!item.isAuditPassed()) View.VISIBLE else View.GONE
        }

        override fun onClick(v: View?) {
            Tracker.onClick(v)
            if (v == this.itemView) {
                item?.let {
                    if (!validateSelection(it)) {
                        return
                    }
                    listener?.onTextSelected(it)
                }
            }
        }

        init {
            view?.setOnClickListener(this)
        }
    }

    /**
     * Returns true only if some regular item (neither choose-none nor random) has passed audit; a
     * null or empty list gives false.
     */
    private fun hasPassedItem(): Boolean {
        val items = getItems()
        if (items.isNullOrEmpty()) {
            return false
        }
        return items.any { text ->
            !text.isChooseNone && !text.isRandom && text.isAuditPassed()
        }
    }

    /**
     * Null is refused, and choose-none is always allowed. Random needs hasPassedItem: for example,
     * in a list of [random, unpassed text] the random row is refused with a toast. Any other item
     * must itself have passed audit.
     */
    protected fun validateSelection(item: GreetInfoBean?): Boolean {
        item ?: return false
        if (item.isChooseNone) {
            return true
        }
        if (item.isRandom) {
            if (!hasPassedItem()) {
                ToastUtils.showShortAppToast(
                    StringUtils.getString2(R.string.main_onekey_sayhi_random_nonpass)
                )
                return false
            }
            return true
        }
        if (!item.isAuditPassed()) {
            ToastUtils.showShortAppToast(
                StringUtils.getString2(R.string.main_onekey_sayhi_item_notpass)
            )
            return false
        }
        return true
    }

    fun getListener(): SayhiTextAdapterListener? {
        return listener
    }

    fun setListener(listener: SayhiTextAdapterListener?) {
        this.listener = listener
    }

    interface SayhiTextAdapterListener {
        fun onTextSelected(item: GreetInfoBean?)
    }

    /**
     * Every row uses the same layout, whatever the item's kind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SayhiTextViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.sayhi_text_item,
                parent,
                false
            )
        )
    }
}
