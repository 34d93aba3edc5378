/*
 * Single shared click handler for a rules view. It first reports the click to the applog Tracker
 * and then calls UserUtils.onRulesClick. Last, it records a statistics event with fixed event and
 * label names.
 */
package com.alvevo.wedding.meetroom.live

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.statistics.EventManager

internal object MeetRoomLiveActivityRulesClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        Tracker.onClick(v)
        UserUtils.onRulesClick()
        EventManager.onEvent("seven_livingroom_rules_click", "meet_livingroom_rules_anchor")
    }
}
