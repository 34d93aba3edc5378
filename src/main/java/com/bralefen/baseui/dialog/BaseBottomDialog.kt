package com.bralefen.baseui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import com.bralefen.baseui.R

/** A dialog pinned to the bottom of the screen at full width. */
open class BaseBottomDialog(context: Context) : Dialog(context, R.style.BottomDialogStyle) {

    override fun onStart() {
        super.onStart()
        window?.let {
            val lp = it.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.BOTTOM
            it.attributes = lp
        }
    }
}
