package com.alvevo.wedding.baseui.snackbar

import android.view.View

/** A banner view's new bounds after a layout that changed them. */
interface TSOnLayoutChangeListener {
    fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int)
}
