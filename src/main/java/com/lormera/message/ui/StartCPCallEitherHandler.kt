/*
 * Splits the result of a call-ticket request. A failure goes to StartCPCallFailureHandler and a
 * ticket goes to StartCPCallSuccessHandler, and both read the fragment, call type, user and source
 * from this handler.
 */
package com.lormera.message.ui

import com.lormera.cp.model.CPLinkTicketBean
import com.lormera.message.db.User
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

internal class StartCPCallEitherHandler(
    val fragment: ChatFragment,
    val isVoice: Boolean,
    val user: User,
    val from: String,
) : (Either<Failure.FailureCodeMsg, CPLinkTicketBean>) -> Unit {
    override fun invoke(either: Either<Failure.FailureCodeMsg, CPLinkTicketBean>) {
        // A new pair of handlers is made for each result.
        either.either(fnL = StartCPCallFailureHandler(this), fnR = StartCPCallSuccessHandler(
            this))
    }
}
