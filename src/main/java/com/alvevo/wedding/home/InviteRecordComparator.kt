package com.alvevo.wedding.home

import com.lormera.message.msgbean.MsgLinkInviteBean

/** Orders invites newest first (by their timestamp). */
class InviteRecordComparator : Comparator<MsgLinkInviteBean> {
    override fun compare(a: MsgLinkInviteBean, b: MsgLinkInviteBean): Int = b.timestamp.compareTo(a.timestamp)
}
