package com.alvevo.wedding.live.ui

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.databinding.DialogLinkAcceptBinding
import com.alvevo.wedding.user.UserManager
import com.banyutj.tj.R
import com.bralefen.imageloader.FrescoImageLoader
import com.lormera.message.msgbean.MsgLinkApplyBean

/**
 * Asks the host to take a viewer's seat apply: the applicant's avatar, name and level. Accept
 * (ok) or reject (cancel) go to the listener, then the dialog closes.
 */
class DialogLinkAccept(context: Activity, private val listener: ConfirmDialogListener) :
    Dialog(context, R.style.CustomDialog) {

    private val binding = DialogLinkAcceptBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        binding.sure.setOnClickListener {
            listener.onClickOk()
            dismiss()
        }
        binding.cancel.setOnClickListener {
            listener.onClickCancel()
            dismiss()
        }
    }

    fun setApplyBean(bean: MsgLinkApplyBean) {
        val user = bean.operate_by
        FrescoImageLoader.getInstance().loadImage(binding.avatar, user?.avatar, UserManager.getDefaultAvatarResByFlag(user?.gender == 1), "link-accept")
        binding.title.text = user?.nickname ?: ""
        binding.content.text = bean.text ?: "申请上麦"
        UserManager.setMedalBackground(binding.makerLevel, user?.matchmaker_level)
    }
}
