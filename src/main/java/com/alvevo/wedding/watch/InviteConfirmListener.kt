package com.alvevo.wedding.watch

import androidx.fragment.app.FragmentActivity
import com.lormera.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.baseui.ConfirmDialogListener

/** 邀请确认对话框监听。 */
class InviteConfirmListener(
    private val activity: FragmentActivity,
    private val manager: LinkWatchManager,
    private val bean: MsgLinkInviteBean
) : ConfirmDialogListener {
    /**
     * OK goes on to the permission request for this invite.
     */
    override fun onClickOk() {
        manager.acceptInviteWithPermission(activity, bean)
    }

    override fun onClickCancel() {
        // Cancel refuses the invite on the server instead of ignoring it.
        manager.refuseInvite(bean)
    }
}
