package com.lormera.message.msgbean

import android.os.Parcelable
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

/**
 * Types 203/303: a host invites the viewer to a seat, or answers a viewer's apply (applied).
 * A message without operator comes from the system. autoLink is set locally when the viewer
 * entered the room through the invite and links at once.
 */
@Parcelize
data class MsgLinkInviteBean(
    val live_id: String?,
    val live_type: Int?,
    val ticket_id: String?,
    val source: Int?,
    val is_voice: Boolean?,
    val applied: Boolean?,
    val operate_by: UserOperatorPrivilegeBean?,
    var autoLink: Boolean = false
) : BaseCustomMsgBean(), Parcelable {

    @IgnoredOnParcel
    val isFromSystem: Boolean
        get() = operate_by == null

    /** A protector's invite carries its own text, shown instead of the type's title (ProomDialogLinkConfirm). */
    @IgnoredOnParcel
    var is_invite_protector: Boolean? = null

    @IgnoredOnParcel
    var text: String? = null

    /** The inviter's relation to the viewer (LinkInviteRelation value), shown on the invite records. */
    @IgnoredOnParcel
    var relation: Int? = null
}
