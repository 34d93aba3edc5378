/*
 * Handles a click on the room rules view by passing it to Tracker and logging a rules-click
 * analytics event.
 */
package com.alvevo.wedding.meetroom.watch

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.statistics.EventManager

internal object MeetRoomWatchRulesClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        UserUtils.getUid()
        EventManager.onEvent("seven_livingroom_rules_click", "meet_livingroom_rules_consumer")
    }
}
