/*
 * Shows a dialog fragment that asks the user to accept the switch of the current room to an
 * exclusive voice or video room, with the operator's avatar, level badge and per-minute price, and
 * the user's own avatar if one is given. Confirming calls onClickOk, while the cancel button and a
 * 15-second timer both go through cancelIfUnhandled, which calls onClickCancel. The shared handled
 * flag keeps a cancel from firing after a confirm or an earlier cancel. Both buttons also report
 * an analytics event tagged with the room type from getRoomType.
 */
package com.alvevo.wedding.watch.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.banyutj.tj.R
import com.lormera.message.msgbean.MsgSwitchLiveTypeBean
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ThreadUtils
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.databinding.DialogConfirmSwitchLiveTypeBinding
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.lormera.message.msgbean.UserOperatorBean

/**
 * The bean, user and listener are held only in memory, not in arguments, so they live only as long
 * as this instance.
 */
class DialogConfirmSwitchLiveType(
    private val msgSwitchLiveTypeBean: MsgSwitchLiveTypeBean,
    private val user: UserOperatorBean?,
    val confirmListener: ConfirmDialogListener
) : DialogFragment() {

    /** Used by the system when it recreates the fragment; such an instance is closed in [onCreate]. */
    constructor() : this(MsgSwitchLiveTypeBean(null, 0, null, null), null, object : ConfirmDialogListener {
        override fun onClickOk() {}
        override fun onClickCancel() {}
    })

    /**
     * Set in onCreateView and read from onViewCreated on, so it must not be touched before the
     * view exists.
     */
    private lateinit var binding: DialogConfirmSwitchLiveTypeBinding

    // 已确定或已取消后为 true，避免重复回调
    private var handled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is built, which is why it runs in onCreate.
        setStyle(STYLE_NORMAL, R.style.CustomDialog)
        // A recreated dialog has lost its host's listener, so it is closed.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogConfirmSwitchLiveTypeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // 点击空白处不消失
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset for every new view so the buttons and the new timer act again.
        handled = false

        // The left side and the texts are filled only when operate_by is present; otherwise they
        // keep their layout defaults.
        msgSwitchLiveTypeBean.operate_by?.let {
            FrescoImageLoader.getInstance().loadImage(
                binding.avatarLeft,
                it.avatar,
                UserManager.getDefaultAvatarResByGender(it.isMale()),
                "confirm_switch_live_left"
            )
            val manName = if (it.isMale()) "月老" else "红娘"
            // Only LIVE_TYPE_EXCLUSIVE_VOICE counts as voice; any other live_type, including an
            // unknown one, is treated as video, both here and for the price.
            val roomTypeName = if (msgSwitchLiveTypeBean.live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) "语音" else "视频"
            val cost = if (msgSwitchLiveTypeBean.live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) {
                GlobalConfigService.getVoiceExclusivePrice()
            } else {
                GlobalConfigService.getVideoExclusivePrice()
            }

            binding.content.text = "${manName}已切换至${roomTypeName}专属房"
            // For example, a video price of 20 gives the text with 20 followed by the per-minute
            // unit string.
            binding.price.text = "本次相亲${cost}${StringUtils.getString(R.string.common_cost_per_minute)}"
            binding.matchmakerLevel.setImageResource(
                UserManager.getMedalTitleIcon(
                    it.matchmaker_level,
                    it.isMale()
                )
            )
        }

        // The right avatar falls back to the female default because false is passed as the gender
        // flag.
        user?.let {
            binding.avatarRightMask.visibility = View.GONE
            FrescoImageLoader.getInstance().loadImage(
                binding.avatarRight,
                it.avatar,
                UserManager.getDefaultAvatarResByGender(false),
                "confirm_switch_live_right"
            )
        }

        binding.cancel.setOnClickListener {
            cancelSwitch()
            //拒绝切换专属房点击
            EventManager.onEvent(
                "change_exclusive_invite_popup_refuse",
                getRoomType()
            )
        }

        binding.sure.setOnClickListener {
            // The listener runs before handled is set and the dialog closes, and handled is set
            // before dismiss so the pending timeout finds it true and does nothing.
            confirmListener.onClickOk()
            handled = true
            dismiss()

            //同意切换专属房点击
            EventManager.onEvent(
                "change_exclusive_invite_popup_success",
                getRoomType()
            )
        }

        // 15秒后如果没有处理，自动取消
        ThreadUtils.postDelayed({
            // Fires 15000 ms after the view is created; by then it only cancels if neither button
            // has been handled.
            cancelSwitch()
        }, 1000L * 15)
    }

    private fun cancelSwitch() {
        cancelIfUnhandled()
    }

    private fun cancelIfUnhandled() {
        // Makes cancel one-shot: a second cancel, or one after confirm, returns without calling
        // the listener.
        if (!handled) {
            handled = true
            confirmListener.onClickCancel()
            // The timeout may come while the screen is in the background or after it is gone.
            if (isAdded) dismissAllowingStateLoss()
        }
    }

    //拒绝切换专属房、同意切换专属房点击埋点上报
    private fun getRoomType(): String {
        // Same voice test as the texts, so the event tag always agrees with what the dialog
        // showed.
        return if (msgSwitchLiveTypeBean.live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) {
            "语音房" // 语音直播
        } else {
            "视频房" // 视频直播
        }
    }
}
