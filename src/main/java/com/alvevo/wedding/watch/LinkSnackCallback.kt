package com.alvevo.wedding.watch

import com.lormera.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.baseui.snackbar.TSnackbar

/**
 * Snackbar callback of a link invite: it carries the invite the bar shows, which the watch screen
 * clears once the bar is gone.
 */
open class LinkSnackCallback(var invite: MsgLinkInviteBean?) : TSnackbar.Callback()
