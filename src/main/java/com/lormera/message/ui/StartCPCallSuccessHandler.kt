/*
 * Starts the call with the issued ticket, logs a successful click event for video or voice, and
 * only then clears the fragment's calling flag.
 */
package com.lormera.message.ui

import com.lormera.cp.model.CPLinkTicketBean
import com.lormera.finder.FinderEventsManager

internal class StartCPCallSuccessHandler(
    private val outer: StartCPCallEitherHandler,
) : (CPLinkTicketBean) -> Unit {
    override fun invoke(ticketBean: CPLinkTicketBean) {
        outer.fragment.startCall(outer.user, ticketBean, outer.isVoice, outer.from)
        if (!outer.isVoice) {
            FinderEventsManager.onVideoCallClick(true, true, "")
        } else {
            FinderEventsManager.onCallClick(true, true, "")
        }
        // Cleared after startCall returns, so isCalling stays true for the whole time startCall
        // runs.
        outer.fragment.isCalling = false
    }
}
