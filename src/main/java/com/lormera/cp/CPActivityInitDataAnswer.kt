/*
 * Permission result on the setup path: a grant starts the call with the captured bean through
 * doCall, and a denial finishes the activity.
 */
package com.lormera.cp

import com.lormera.cp.model.CPCallBean

internal class CPActivityInitDataAnswer(
    private val owner: CPActivityInitDataObserver,
    private val bean: CPCallBean
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            owner.activity.doCall(bean)
        } else {
            owner.activity.finish()
        }
    }
}
