/*
 * Shows the receiving side of a one-to-one audio call, with the partner's avatar, gender and age,
 * nickname, call duration and the mute and hands-free controls. Button clicks are passed to
 * receiveListener and logged through CPManager.onEventButtonClick. The owner calls update() first;
 * it stores the CPCallBean that updateAge() later reads and fills in the partner's details. A
 * WeakHandler on the main looper hides the link warning tip after a delay, and
 * onDetachedFromWindow drops any hide still pending. The balance and free-time warning views get
 * listeners that forward their charge button to receiveListener.recharge().
 */
package com.lormera.cp.ui

import android.content.Context
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.banyutj.tj.R
import com.lormera.cp.manager.CPManager
import com.lormera.cp.model.CPCallBean
import com.lormera.cp.model.CPLinkViolationMsg
import com.lormera.message.msgbean.MsgCPNoMoneyBean
import com.privelor.tj.friend.RemarksManager
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.base.WeakHandler
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.manager.LogManager
import com.bralefen.utils.StringUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.baseui.ConfirmDialog
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.databinding.LayoutCpAudioReceiveBinding
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.watch.bean.LiveBannerBean

class CPAudioReceiveView(context: Context, var receiveListener: CPReceiveListener?) : RelativeLayout(context),
    ICPReceiveView,
    WeakHandler.IHandler {
    companion object {
        /**
         * Delay in milliseconds (5 seconds) before update() hides the link warning tip.
         */
        private const val WARNING_SHOW_TIME = 5000L

        /**
         * Message code for hiding the link warning tip; handleMessage acts on no other code.
         */
        private const val MSG_REMOVE_WARNING = 108
    }

    private val binding: LayoutCpAudioReceiveBinding =
        LayoutCpAudioReceiveBinding.inflate(LayoutInflater.from(context), this)
    private val from = "语音通话"

    /**
     * Starts true, so update() shows the "on" hands-free icon until the button is first clicked.
     */
    private var isHandFree = true
    /**
     * Bound to the main looper, so the delayed hide runs on the UI thread that owns the views.
     */
    private val handler: WeakHandler = WeakHandler(this, Looper.getMainLooper())
    /**
     * Null until update() runs; updateAge() does nothing before then.
     */
    private var callBean: CPCallBean? = null
    private val bgBlurRadius = 20

    /**
     * This listener and the free-time one below both send "go charge" clicks to
     * receiveListener.recharge().
     */
    private val balanceWarningListener = object : CPBalanceWarningView.BalanceWarningListener {
        override fun onGoChargeClicked() {
            receiveListener?.recharge()
        }
    }
    private val freeTimeWarningListener = object : CPFreeCallTimeWarningView.FreeTimeWarningListener {
        override fun onGoChargeClicked() {
            receiveListener?.recharge()
        }
    }

    /**
     * A null bean leaves the free-time warning untouched; the listener is attached before setData
     * so the warning's charge click reaches recharge.
     */
    private fun checkFreeTimeWarning(cpInfo: CPCallBean?) {
        cpInfo ?: return
        binding.cpFreeTimeWarning.listener = freeTimeWarningListener
        binding.cpFreeTimeWarning.setData(cpInfo)
    }

    /**
     * Only redraws the icon from isHandFree; it does not tell receiveListener about the change.
     */
    private fun switchHandFree() {
        val icon =
            if (isHandFree) R.drawable.common_icon_audio_freehand_on else R.drawable.common_icon_audio_freehand_off
        binding.cpAudioFreehand.setCompoundDrawablesWithIntrinsicBounds(
            0,
            icon,
            0,
            0
        )
    }

    init {
        binding.cpAudioTopReport.setOnClickListener {
            receiveListener?.showMore()
            CPManager.onEventButtonClick("举报")
        }

        binding.cpAudioMute.setOnClickListener {
            receiveListener?.mute()
            CPManager.onEventButtonClick("静音")

        }
        binding.cpAudioGift.setOnClickListener {
            receiveListener?.showGift()
            CPManager.onEventButtonClick("送礼")
        }
        binding.cpAudioMinimize.setOnClickListener {
            EventManager.onEvent(
                "1v1_minibutton_click",
                from
            )
            receiveListener?.toMinimize()
            CPManager.onEventButtonClick("最小化")
        }

        binding.cpBottomHangupMale.setOnClickListener {
            CPManager.onEventButtonClick("挂断")

            // If no outUid is recorded, or the current user is outUid, the call hangs up at once;
            // otherwise hangup runs only after the confirm dialog is accepted, and cancel does
            // nothing.
            val outUid: String? = CPManager.getInstance().outUid
            LogManager.getInstance().log("cp_activity", "hangup:outUid:$outUid")
            /**
             * 排除发起者
             */
            if (TextUtils.isEmpty(outUid) || TextUtils.equals(outUid, UserUtils.getUid())) {
                receiveListener?.hangup()
                return@setOnClickListener
            }

            val dlg = ConfirmDialog(
                getContext(),
                object : ConfirmDialogListener {
                    override fun onClickOk() {
                        receiveListener?.hangup()
                    }

                    override fun onClickCancel() {

                    }
                })
            val content = StringUtils.getString(R.string.link_hang_up_confirm_content)
            dlg.setTitle(content)
            dlg.setCanceledOnTouchOutside(true)
            dlg.setCancelable(true)
            dlg.show()
        }
        binding.cpAudioFreehand.setOnClickListener {
            // The flag is flipped before the redraw and the callback, so the icon and the listener
            // both see the new state.
            isHandFree = !isHandFree
            switchHandFree()
            receiveListener?.handFree(isHandFree)
            CPManager.onEventButtonClick("免提")

        }
    }

    /**
     * Messages with any other code are ignored.
     */
    override fun handleMessage(msg: Message?) {
        if (msg?.what == MSG_REMOVE_WARNING) {
            binding.tvLinkWarningTip.visibility = View.GONE
        }
    }

    override fun hideBalanceWarning() {
        binding.cpBalanceWarning.hide()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops a pending hide so it does not fire after the view leaves the window.
        handler.removeMessages(MSG_REMOVE_WARNING)
    }

    override fun onLinkViolation(msg: CPLinkViolationMsg?) {
        // A null message leaves the tip as it is.
        msg ?: return
        binding.tvLinkWarningTip.text = msg.punishReason
        binding.tvLinkWarningTip.visibility = View.VISIBLE
        // Clears an earlier pending hide so it cannot cut the new warning short.
        handler.removeMessages(MSG_REMOVE_WARNING)
        // A hide after 3000 ms is scheduled only when alertAlways is exactly false; otherwise the
        // tip stays until some later hide.
        if (msg.alertAlways == false) handler.sendEmptyMessageDelayed(
            MSG_REMOVE_WARNING,
            3000L
        )
    }

    override fun showBalanceWarning(warning: MsgCPNoMoneyBean?) {
        warning ?: return
        binding.cpBalanceWarning.listener = balanceWarningListener
        binding.cpBalanceWarning.setData(warning)
    }

    override fun update(
        bgView: SimpleDraweeView,
        targetInfo: CPCallBean,
        fromMinimize: Boolean
    ) {
        callBean = targetInfo
        bgView.visibility = View.VISIBLE
        // Clears any image on the shared background view and replaces it with a translucent black
        // color.
        bgView.setActualImageResource(0)

        bgView.setBackgroundColor(context.resources.getColor(R.color.color_000000_alpha80))

        FrescoImageLoader.getInstance().loadAvatar(
            binding.cpAudioAvatar,
            targetInfo.avatar,
            UserManager.getDefaultAvatar(targetInfo.isMale),
            ""
        )
        binding.cpSexAge.visibility = View.VISIBLE
        // The gender is passed as its enum ordinal; a null age is passed on as null.
        binding.cpSexAge.showGenderAge(
            if (targetInfo.isMale) Gender.MALE.ordinal else Gender.FEMALE.ordinal,
            targetInfo.age?.toString()
        )
        binding.cpAudioNickname.text =
            RemarksManager.getDisplayName(targetInfo.nickname, targetInfo.uid)
        switchHandFree()
        // When coming back from minimized, the tip and the free-time warning are not shown again;
        // otherwise the tip is hidden WARNING_SHOW_TIME after it appears.
        if (!fromMinimize) {
            binding.tvLinkWarningTip.visibility = View.VISIBLE
            handler.sendEmptyMessageDelayed(MSG_REMOVE_WARNING, WARNING_SHOW_TIME)
            checkFreeTimeWarning(targetInfo)
        }
    }

    /**
     * Redraws only the gender and age badge from the stored bean, leaving the other fields alone.
     */
    fun updateAge() {
        val callBean = callBean ?: return
        binding.cpSexAge.showGenderAge(
            if (callBean.isMale) Gender.MALE.ordinal else Gender.FEMALE.ordinal,
            callBean.age?.toString()
        )
    }

    override fun updateDuration(text: String) {
        binding.cpAudioDuration.text = text
    }

    override fun updateIncome(income: String?) {
    }

    /**
     * Only swaps the mute icon; this view keeps no mute state of its own.
     */
    override fun updateMute(mute: Boolean) {
        val icon =
            if (mute) R.drawable.common_icon_audio_mute_s else R.drawable.common_icon_audio_mute_n
        binding.cpAudioMute.setCompoundDrawablesWithIntrinsicBounds(
            0,
            icon,
            0,
            0
        )
    }

    override fun msgScrollToEnd(pos: Int) {

    }

    override fun setMsgAdapter(adapter: CPMsgListAdapter?) {
    }

    override fun updateBanner(bannerBean: LiveBannerBean?, from: String?) {
    }

    override fun updateClean(clean: Boolean) {
    }
}
