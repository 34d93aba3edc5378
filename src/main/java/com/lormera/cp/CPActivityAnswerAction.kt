/*
 * Receives the permission result when answering: a grant goes on to doAnswer, while a denial calls
 * stopBGM, records a permission-failure quit and rejects the link as a user rejection.
 */
package com.lormera.cp

import com.lormera.cp.model.CPQuit
import com.lormera.cp.model.CPRejectReason

internal class CPActivityAnswerAction(
    private val owner: CPActivityCallListener
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) owner.doAnswer() else {
            owner.activity.stopBGM()
            owner.activity.viewModel.quit.value = CPQuit.PermissionFailure
            owner.activity.viewModel.linkReject(CPRejectReason.User.value)
        }
    }
}
