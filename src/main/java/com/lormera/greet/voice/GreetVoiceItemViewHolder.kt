/*
 * Binds one voice greeting to a grid item that shows its name, duration, play or pause icon and an
 * audit badge. create() inflates the layout and sizes it to half of the screen width minus
 * spacing. init wires the click listeners once, and update() stores the bean they read at click
 * time. Tapping the background passes the bean to GreetItemListener, while the action view asks
 * for confirmation before calling deleteGreet on the shared view model.
 */
package com.lormera.greet.voice

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.user.bean.CommonAuditState as AuditState
import com.lormera.greet.bean.GreetInfoBean
import com.lormera.greet.model.GreetVoiceSettingViewModel
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.env.AppEnv
import com.bralefen.resources.utils.Resource
import com.bralefen.utils.ScreenUtil
import com.alvevo.wedding.databinding.LayoutGreetVoiceSettingItemBinding

class GreetVoiceItemViewHolder(
    val binding: LayoutGreetVoiceSettingItemBinding,
    val viewModel: GreetVoiceSettingViewModel,
    val listener: GreetItemListener
) :
    BaseViewHolder(binding.root) {




    /**
     * Null until update() runs, so clicks before the first bind do nothing.
     */
    private var greetInfoBean: GreetInfoBean? = null
    companion object {


        fun create(
            parent: ViewGroup,
            viewModel: GreetVoiceSettingViewModel,
            listener: GreetItemListener
        ): GreetVoiceItemViewHolder {
            val binding = LayoutGreetVoiceSettingItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )

            // Two items per row with 40dp of total horizontal spacing
            var layoutParams = binding.root.layoutParams
            // For example, on a 1080px screen where dpToPx(40) returns 120, each item is (1080 -
            // 120) / 2 = 480px wide; integer division drops any odd pixel.
            layoutParams.width =
                (ScreenUtil.getScreenWidth(AppEnv.getContext()) - Resource.dpToPx(40)) / 2;

            binding.root.layoutParams = layoutParams;


            return GreetVoiceItemViewHolder(binding, viewModel, listener);
        }
    }

    init {

        // The listeners are set once per holder but read greetInfoBean when clicked, so they
        // always act on the most recently bound item.
        binding.bgView.setOnClickListener {
            Tracker.onClick(it)
            if (null != greetInfoBean)
                listener.onItemClick(greetInfoBean!!)

        }
        binding.actionView.setOnClickListener {
            Tracker.onClick(it)
            if (null != greetInfoBean)
                showRemoveConfirmDialog(greetInfoBean?.id!!)

        }

    }

    @SuppressLint("SetTextI18n")
    fun update(greetInfoBean: GreetInfoBean) {
        this.greetInfoBean = greetInfoBean;
        // Any state other than AuditPass, compared by ordinal, shows the audit badge.
        if (greetInfoBean.state != AuditState.AuditPass.ordinal) {
            binding.audioItemShenhe.visibility = View.VISIBLE;
        } else {
            binding.audioItemShenhe.visibility = View.GONE;
        }
        binding.audioItemValue.text = greetInfoBean.name
        // A duration of 12 is shown as "12s".
        binding.audioItemDuration.text = greetInfoBean.duration.toString() + "s"

        // A null isPlay counts as not playing and shows the play icon.
        if (greetInfoBean.isPlay == true) {
            binding.playView.setImageResource(R.drawable.common_icon_chatbox_pause_kuaijieyuyin)
        } else {
            binding.playView.setImageResource(R.drawable.common_icon_chatbox_play_kuaijieyuyin)
        }
    }

    private fun showRemoveConfirmDialog(id: String) {
        var cdn = CustomDialogNew(binding.root.context)
        cdn.setConfirmText("确定");
        cdn.setCancelText("取消");
        cdn.setTitleText("是否确认删除打招呼录音")
        cdn.setDismissListener(object : CustomDialogNew.DismissListener() {
            override fun onClickCancel() {
            }

            override fun Trigger(`object`: Any?) {
            }

            // Deletion happens only on confirm; the cancel callback does nothing.
            override fun onCLickOk() {
                viewModel.deleteGreet(id)
            }

        })
        cdn.show()
    }

}
