/*
 * Shows an incoming link invite with the inviter's avatar, level badge and a title chosen by live
 * type. It closes itself 30 seconds after show and reports show, accept and ignore statistics.
 * Callers pass the invite to showInvite before show, because show reads the stored live type to
 * report the impression. Both buttons mark the invite handled, and any other close (outside tap,
 * back, timeout) counts as ignored. The secondary constructor maps accept to a video answer and
 * makes cancel do nothing.
 */
package com.alvevo.wedding.proom.watch.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.message.msgbean.MsgLinkInviteBean
import com.bralefen.base.WeakHandler
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.databinding.ProomDialogLinkConfirmBinding
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.watch.reportInviteAccept
import com.alvevo.wedding.watch.reportInviteIgnore
import com.alvevo.wedding.watch.reportInviteShow

class ProomDialogLinkConfirm(
    context: Context,
    var listener: ConfirmDialogListener?
) : Dialog(context, R.style.CustomDialog), WeakHandler.IHandler {
    private val binding: ProomDialogLinkConfirmBinding = ProomDialogLinkConfirmBinding.inflate(LayoutInflater.from(context))

    /**
     * Delivers the delayed auto-close message back to handleMessage, since this dialog implements
     * WeakHandler.IHandler.
     */
    private val handler = WeakHandler(this)

    // 是否已点击按钮，未点击就关闭时上报忽略
    private var handled = false
    /**
     * These four fields come from the last showInvite call; while liveType is null, none of the
     * show, accept or ignore reports is sent.
     */
    private var liveType: Int? = null
    private var source: Int? = null
    private var operatorUid: String? = null
    private var statTag: String? = null

    /** The meet room's form: the accept button answers the invite as a video link. */
    constructor(context: Context, confirmListener: LinkConfirmListener) : this(context, object : ConfirmDialogListener {
        override fun onClickOk() = confirmListener.onConfirm(false)
        override fun onClickCancel() {}
    })

    interface LinkConfirmListener {
        fun onConfirm(isVoice: Boolean)
    }

    companion object {
        private const val MSG_DISMISS_DIALOG = 1002
        /**
         * At 30000 ms, the dialog closes itself 30 seconds after show if it is still visible.
         */
        private const val AUTO_CANCEL_MS = 30000L
    }

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        bindListeners()
    }

    override fun dismiss() {
        super.dismiss()
        // Clearing the pending message stops an old timeout from closing a later showing of the
        // same dialog early.
        handler.removeMessages(MSG_DISMISS_DIALOG)
    }


    private fun bindListeners() {
        binding.tvCancel.setOnClickListener {
            Tracker.onClick(it)
            // Set before dismiss so the dismiss listener treats this close as answered, not
            // ignored.
            handled = true
            listener?.onClickCancel()
            dismiss()
        }
        binding.tvSure.setOnClickListener {
            Tracker.onClick(it)
            handled = true
            listener?.onClickOk()
            dismiss()
            // Accept is reported after the dialog closes, and it is the only report that carries
            // statTag.
            liveType?.let {
                reportInviteAccept(it, source, operatorUid, statTag)
            }
        }

        setOnDismissListener {
            if (!handled) {
                liveType?.let {
                    reportInviteIgnore(it, source, operatorUid)
                }
            }
        }
    }

    override fun handleMessage(msg: Message?) {
        // The isShowing check makes a timeout that arrives after the dialog has closed do nothing.
        if (msg?.what == MSG_DISMISS_DIALOG && isShowing) {
            dismiss()
        }
    }

    fun showInvite(inviteBean: MsgLinkInviteBean, index: Int, statTag: String?) {
        this.liveType = inviteBean.live_type
        this.source = inviteBean.source
        val inviter = inviteBean.operate_by
        this.operatorUid = inviter?.uid
        this.statTag = statTag

        // With no inviter, the title, badge and avatar keep their previous content, while the stat
        // fields are still updated.
        if(inviter != null) {
            // The title prefix depends on the inviter's isMale flag.
            val name = if (inviter.isMale) "月老" else "红娘"
            // Live types not listed leave the title as the layout or an earlier invite set it.
            when (inviteBean.live_type) {
                LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value -> {
                    binding.dialogLinkConfirmTitle.text = "${name}${inviter.nickname}邀请你上麦参赛"
                }
                // For the multi-person types, cancel is relabelled as the voice option and accept
                // as the video option, but the clicks still go to onClickCancel and onClickOk.
                LiveTypeBean.LIVE_TYPE_MULTIPLE.value,
                LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value -> {
                    binding.dialogLinkConfirmTitle.text = "${name}${inviter.nickname}邀请你上麦聊天玩游戏啦~"
                    binding.tvCancel.text = "语音上麦"
                    binding.tvSure.text = "视频上麦"
                }
                LiveTypeBean.LIVE_TYPE_MEET.value -> {
                    binding.dialogLinkConfirmTitle.text = "${name}${inviter.nickname}邀请你参与游戏"
                }
            }
            // A protector invite with non-empty text replaces whichever title the live type chose.
            if (inviteBean.is_invite_protector == true && !TextUtils.isEmpty(inviteBean.text)) {
                binding.dialogLinkConfirmTitle.text = inviteBean.text
            }

            binding.dialogLinkConfirmLevel.setImageResource(
                UserManager.getMatchmakerLevelIcon(
                    inviter.matchmaker_level,
                    inviter.isMale
                )
            )
            FrescoImageLoader.getInstance().loadImage(
                binding.dialogLinkConfirmAvatar,
                inviter.avatar,
                UserManager.getDefaultAvatar(inviter.isMale),
                "link_confirm"
            )
        }
    }

    override fun show() {
        super.show()
        // Reset on every show, so a reused dialog reports an ignore again if it closes unanswered.
        handled = false
        // Each show queues a new timeout, and dismiss clears it.
        handler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, AUTO_CANCEL_MS)
        liveType?.let {
            reportInviteShow(it, source, operatorUid)
        }
    }

}
