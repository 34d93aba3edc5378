/*
 * Success callback for a LiveInfoBean that takes no action on the result.
 */
package com.alvevo.wedding.meetroom.live

import com.alvevo.wedding.live.model.LiveInfoBean

internal class MeetRoomLiveActivityCheckLiveInfoSuccessListener :
    (LiveInfoBean) -> Unit {
    override fun invoke(it: LiveInfoBean) {
    }
}
