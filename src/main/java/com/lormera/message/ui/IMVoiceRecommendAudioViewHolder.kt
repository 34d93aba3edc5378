/*
 * Binds one quick-voice greeting tile whose root is a text view with compound drawables. The label
 * and the end icon depend on the item's audit result. A tap passes a verification gate, then the
 * audit gate, and only then opens a confirmation dialog whose OK forwards the item to the
 * listener.
 */
package com.lormera.message.ui

import com.alvevo.wedding.baseui.ConfirmDialogListener
import android.annotation.SuppressLint
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.finder.RealIdentifyExposureFrom
import com.lormera.greet.bean.GreetInfoBean
import com.lormera.setting.realzhenren.VerifyZhenrenActivity
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.databinding.ItemImRecommendAudioBinding
import com.alvevo.wedding.user.UserManager

class IMVoiceRecommendAudioViewHolder(val binding: ItemImRecommendAudioBinding, val width: Int, val lisetener: IMRecommendListener?) : BaseViewHolder(binding.root) {

    init {
        // The ?. skips sizing when the root has no layout params.
        binding.root.layoutParams?.width = width
        binding.root.setBackgroundResource(R.drawable.stroke_common_solid_common_alpha12)
    }

    @SuppressLint("SetTextI18n")
    fun update(item: GreetInfoBean) {
        val auditPassed = item.isAuditPassed()
        if (!auditPassed) {
            val name = item.name
            // A name that has not passed audit is cut to its first character plus an ellipsis,
            // e.g. "Anna" becomes "A...". A null or empty name shows nothing.
            val text:String = if (name.isNullOrEmpty()){
                ""
            } else {
                val substring = name.substring(0, 1)
                "$substring..."
            }
            binding.root.text = text
            binding.root.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.common_icon_chatbox_play_kuaijieyuyin, 0, R.drawable.chat_sayhi_voice_non_audit, 0)
        } else {
            binding.root.text = item.name
            binding.root.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.common_icon_chatbox_play_kuaijieyuyin, 0, 0, 0)
        }
        binding.root.setOnClickListener { view ->
            Tracker.onClick(view)
            // Sending a message requires real-person verification
            if (!UserManager.isZhenrenVerified() && !UserUtils.isRealPersonVerify()) {
                ToastUtils.showShortAppToast("发送消息需要真人认证")
                VerifyZhenrenActivity.startActivity(view.context, RealIdentifyExposureFrom.TYPE_MESSAGE)
                return@setOnClickListener
            }
            // auditPassed was captured at bind time, so the tap uses the audit state the item had
            // when the tile was bound.
            if (!auditPassed) {
                ToastUtils.showShortAppToast(StringUtils.getString2(R.string.chat_sayhi_voice_non_auditpassed))
                return@setOnClickListener
            }
            SendIMVoiceConfirmDialog(view.context, item,object :ConfirmDialogListener{
                override fun onClickOk() {
                    lisetener?.onClickAudio(item)
                }

                override fun onClickCancel() {
                }
            }).show()
        }
    }

}
