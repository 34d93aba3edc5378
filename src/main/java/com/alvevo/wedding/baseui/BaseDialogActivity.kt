/*
 * Activity base that removes the window title bar and sets full-screen flags before the inherited
 * onCreate runs.
 */
package com.alvevo.wedding.baseui

import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.bralefen.baseui.base.BaseActivity

open class BaseDialogActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is set, so this runs ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
    }
}
