/*
 * Builds a plain Dialog that asks the user to accept a mic-link invitation. bindInvite fills the
 * texts from the invite and stores the live type, source, uid and extra used by the report
 * functions. show reports a display, each button reports refuse or accept, and a dismiss without a
 * button press reports a dismissal. bindInvite has to run before show, since every report is
 * skipped while liveType is still null.
 */
package com.alvevo.wedding.watch.ui

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.banyutj.tj.R
import com.lormera.message.msgbean.MsgLinkInviteBean
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.databinding.DialogLinkConfirmBinding
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.watch.reportLinkInviteAccept
import com.alvevo.wedding.watch.reportLinkInviteDismiss
import com.alvevo.wedding.watch.reportLinkInviteShow
import com.alvevo.wedding.watch.reportLinkInviteRefuse

class DialogLinkConfirm(
    context: Context,
    val listener: ConfirmDialogListener?
) : Dialog(context, R.style.CustomDialog) {

    private var liveType: Int? = null
    private var source: Int? = null
    private var uid: String? = null
    private var eventExtra: String? = null
    /**
     * Set by either button before dismiss so the dismiss listener does not also report a
     * dismissal; reset on every show.
     */
    private var confirmed: Boolean = false

    private val binding: DialogLinkConfirmBinding =
        DialogLinkConfirmBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        // Neither back nor an outside touch closes it, so it ends only through a button or a
        // dismiss call from code.
        setCancelable(false)
        setupListeners()
    }

    private fun setupListeners() {
        binding.cancel.setOnClickListener {
            confirmed = true
            listener?.onClickCancel()
            dismiss()
            liveType?.let {
                reportLinkInviteRefuse(it, source, uid)
            }
        }
        binding.sure.setOnClickListener {
            confirmed = true
            listener?.onClickOk()
            dismiss()
            liveType?.let {
                reportLinkInviteAccept(it, source, uid, eventExtra)
            }
        }
        // Reports only dismissals that no button caused, such as one made from code.
        setOnDismissListener {
            if (!confirmed) {
                liveType?.let {
                    reportLinkInviteDismiss(it, source, uid)
                }
            }
        }
    }

    fun bindInvite(inviteBean: MsgLinkInviteBean, freeCount: Int, eventExtra: String?) {
        liveType = inviteBean.live_type
        source = inviteBean.source
        uid = inviteBean.operate_by?.uid
        this.eventExtra = eventExtra
        val operateBy = inviteBean.operate_by
        // show marks a free invitation and is only true when operate_by is present.
        var show = false
        operateBy?.let {
            val isMale = it.isMale
            show = true
            // A male current user gets the free wording only with freeCount above 0; for example,
            // freeCount 0 makes show false, so the title omits the free label and the content
            // shows the per-time price.
            if (UserManager.isMale) {
                if (freeCount <= 0) {
                    show = false
                }
            }
            // The operator's own gender, not the current user's, picks the title and the avatar
            // fallback.
            val manName = if (isMale) "月老" else "红娘"
            val linkType = if (show) "免费上麦" else "上麦"
            binding.title.text = "${manName}${it.nickname}邀请你${linkType}"
            binding.level.setImageResource(
                UserManager.getMedalTitleIcon(
                    it.matchmaker_level,
                    isMale
                )
            )
            FrescoImageLoader.getInstance().loadImage(
                binding.avatar,
                it.avatar,
                UserManager.getDefaultAvatarResByFlag(isMale),
                "link_confirm"
            )
        }
        val cost = GlobalConfigService.getLinkPrice()
        val srt =
            if (show) "TA觉得你很不错，想了解一下" else "(${cost}${StringUtils.getString(R.string.common_cost_per_times)})"
        binding.content.text = srt
        // The sure button text is changed only for a free invitation; otherwise it keeps its
        // current text.
        if (show) {
            binding.sure.text = "免费上麦"
        }
    }

    override fun show() {
        super.show()
        // Cleared after super.show so a dialog shown again reports its next dismissal.
        confirmed = false
        liveType?.let {
            reportLinkInviteShow(it, source, uid)
        }
    }
}
