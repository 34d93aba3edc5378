/*
 * Takes the live info on success and discards it: invoke forwards to onLiveInfo, which does
 * nothing.
 */
package com.alvevo.wedding.live

import com.alvevo.wedding.live.model.LiveInfoBean

private object LiveActivityCheckLiveInfoSuccessListener : Function1<LiveInfoBean, Unit> {
    private fun onLiveInfo(it: LiveInfoBean) = Unit
    override fun invoke(it: LiveInfoBean) = onLiveInfo(it)
}
