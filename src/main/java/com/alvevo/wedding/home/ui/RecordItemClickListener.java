/*
 * Listener that receives the invite message bean, never null, of a clicked record item.
 */
package com.alvevo.wedding.home.ui;

import com.lormera.message.msgbean.MsgLinkInviteBean;

import org.jetbrains.annotations.NotNull;

public interface RecordItemClickListener {
    void onRecordItemClick(@NotNull MsgLinkInviteBean msgBean);
}
