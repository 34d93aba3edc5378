/*
 * Answers a link invite confirm dialog. Cancel rejects the invite through the manager and reports
 * the rejection with the invite's live type, source and the operator's uid, which is null when
 * operate_by is null. OK accepts the invite for the held activity, passing true.
 */
package com.alvevo.wedding.meetroom.watch

import androidx.fragment.app.FragmentActivity
import com.lormera.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.watch.reportInviteReject

class OnLinkInviteConfirmListener internal constructor(
    private val activity: FragmentActivity,
    private val manager: MeetRoomLinkWatchManger,
    private val bean: MsgLinkInviteBean
) : ConfirmDialogListener {
    override fun onClickCancel() {
        manager.rejectInvite(bean)
        reportInviteReject(bean.live_type, bean.source, bean.operate_by?.uid)
    }

    override fun onClickOk() {
        manager.acceptInvite(activity, bean, true)
    }
}
