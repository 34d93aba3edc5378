/*
 * Shows the same feedback screen as a bottom sheet 420 dp tall, with no title, 0.3 dim,
 * pan-on-keyboard and slide-up animations, and with notices and snack bars turned off.
 */
package com.alvevo.wedding.setting

import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import com.banyutj.tj.R
import com.bralefen.utils.DisplayUtils

class HalfFeedbackActivity : FeedbackActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The window feature and flags are set before super.onCreate, because requestWindowFeature
        // must run before the parent's setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.setDimAmount(0.3f)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        val windowParams = window.attributes
        windowParams.height = DisplayUtils.dpToPx(420f)
        windowParams.gravity = Gravity.BOTTOM
        overridePendingTransition(R.anim.mini_push_up_in, R.anim.mini_push_up_out)
        super.onCreate(savedInstanceState)
    }

    override fun canShowNotice(): Boolean {
        return false
    }

    override fun canShowSnack(): Boolean {
        return false
    }
}
