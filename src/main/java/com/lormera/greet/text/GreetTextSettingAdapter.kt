/*
 * A list adapter for the user's text greetings. Each row shows the greeting text and a
 * pending-audit badge. The fragment supplies the shared GreetTextSettingViewModel, and each view
 * holder keeps it. Tapping a row's action view opens a confirmation dialog, and confirming passes
 * the bound item's id to viewModel.cancel. The bound item is stored by update and read later by
 * the click listener.
 */
package com.lormera.greet.text

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bytedance.applog.tracker.Tracker
import com.lormera.user.bean.CommonAuditState as AuditState
import com.lormera.greet.bean.GreetInfoBean
import com.lormera.greet.bean.GreetType
import com.lormera.greet.model.GreetTextSettingViewModel
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.baseui.feed.AdapterLoadingView
import com.bralefen.baseui.feed.ListAdapter
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.databinding.LayoutGreetTextSettingItemBinding

class GreetTextSettingAdapter :
    ListAdapter<GreetInfoBean> {

    val viewModel: GreetTextSettingViewModel

    constructor(
        loadingClickListener: AdapterLoadingView.Listener,
        context: Activity,
        viewModel: GreetTextSettingViewModel
    ) : super(loadingClickListener, context) {
        this.viewModel = viewModel
    }

    /**
     * Every data row reports the TEXT ordinal, so only one data view holder kind is ever created.
     */
    override fun getDataItemViewType(position: Int): Int {
        return GreetType.TEXT.ordinal
    }

    /**
     * Only GreetTextSettingItemViewHolder instances are bound; any other holder type is skipped.
     */
    override fun onBindDataViewHolder(holder: BaseViewHolder, position: Int) {
        val entryData = this.list[position] as GreetInfoBean

        if (holder is GreetTextSettingItemViewHolder) {
            holder.update(entryData)
        }
    }

    override fun onCreateDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return GreetTextSettingItemViewHolder.create(parent, viewModel)
    }

    class GreetTextSettingItemViewHolder constructor(
        val binding: LayoutGreetTextSettingItemBinding,
        val viewModel: GreetTextSettingViewModel
    ) : BaseViewHolder(binding.root) {

        /**
         * Set on each bind and read by the click listener, so a click acts on the row's current
         * item after recycling.
         */
        private var feedInfoBean: GreetInfoBean? = null

        companion object {
            fun create(
                parent: ViewGroup,
                viewModel: GreetTextSettingViewModel
            ): GreetTextSettingItemViewHolder {
                return GreetTextSettingItemViewHolder(
                    LayoutGreetTextSettingItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ), viewModel
                )
            }
        }

        /**
         * The listener is attached once per holder. Before the first bind, feedInfoBean is null
         * and a tap does nothing; a bound item with a null id throws at the !! assertion.
         */
        init {
            binding.actionView.setOnClickListener { view ->
                Tracker.onClick(view)
                feedInfoBean?.let {
                    showRemoveConfirmDialog(it.id!!)
                }
            }
        }

        /**
         * Only the OK button acts, passing the id to viewModel.cancel; cancel and the generic
         * trigger callback do nothing.
         */
        private fun showRemoveConfirmDialog(id: String) {
            val customDialog = CustomDialogNew(this@GreetTextSettingItemViewHolder.binding.root.context)
            customDialog.setConfirmText("确定")
            customDialog.setCancelText("取消")
            customDialog.setTitleText("是否确认删除打招呼语")
            customDialog.setDismissListener(object : CustomDialogNew.DismissListener() {
                override fun onCLickOk() {
                    viewModel.cancel(id)
                }

                override fun Trigger(o: Any?) {

                }

                override fun onClickCancel() {

                }
            })
            customDialog.show()
        }

        /**
         * The audit badge shows unless state equals the AuditPass ordinal. A null state or any
         * other value, such as a pending one, keeps it visible.
         */
        fun update(feedInfoBean: GreetInfoBean) {
            this.feedInfoBean = feedInfoBean

            if (feedInfoBean.state == null || feedInfoBean.state != AuditState.AuditPass.ordinal) {
                binding.textItemShenhe.visibility = View.VISIBLE
            } else {
                binding.textItemShenhe.visibility = View.GONE
            }
            binding.textItemValue.text = feedInfoBean.data
        }
    }
}
