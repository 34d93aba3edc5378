/*
 * Turns the result of a call-ticket request into a call start: a failure goes to
 * StartCpCallFailureHandler and a success to StartCpCallSuccessHandler, which opens CPActivity
 * with a CPCallBean built from the target user, the ticket, the voice flag and the shared video
 * reference.
 */
package com.lormera.user

import com.lormera.cp.CPActivity
import com.lormera.cp.model.CPCallBean
import com.lormera.cp.model.CPLinkTicketBean
import com.lormera.user.bean.CYUserAllInfoBean
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import kotlin.jvm.internal.Ref

class StartCpCallResultHandler(
    val activity: UserProfileActivity,
    private val user: CYUserAllInfoBean,
    val isVoice: Boolean,
    private val video: Ref.ObjectRef<String?>,
    private val from: String
) : (Either<Failure.FailureCodeMsg, CPLinkTicketBean>) -> Unit {

    override fun invoke(result: Either<Failure.FailureCodeMsg, CPLinkTicketBean>) {
        // A new success handler is built on every invocation with the constructor values passed
        // through unchanged, while the failure handler receives this handler itself.
        result.either(
            StartCpCallFailureHandler(this),
            StartCpCallSuccessHandler(
                activity = activity,
                user = user,
                isVoice = isVoice,
                video = video,
                from = from
            )
        )
    }

}

class StartCpCallSuccessHandler(
    private val activity: UserProfileActivity,
    private val user: CYUserAllInfoBean,
    private val isVoice: Boolean,
    private val video: Ref.ObjectRef<String?>,
    private val from: String
) : (CPLinkTicketBean) -> Unit {

    override fun invoke(ticketBean: CPLinkTicketBean) {
        // Because video is a shared Ref.ObjectRef, its element is read only when the call starts,
        // so any value assigned after construction is used.
        CPActivity.startCall(
            activity,
            false,
            CPCallBean(
                user.uid,
                user.nickname,
                user.avatar,
                user.isMale(),
                ticketBean,
                isVoice,
                true,
                null,
                null,
                video.element
            ),
            from
        )
    }

}
