/*
 * Forwards every view click it receives to the applog Tracker.
 */
package com.lormera.message.ui

import android.view.View
import com.bytedance.applog.tracker.Tracker

internal object MessageClickTracker : View.OnClickListener {
    override fun onClick(v: View) {
        Tracker.onClick(v)
    }
}
