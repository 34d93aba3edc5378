/*
 * Abstract base for dialogs shown in the screen centre at wrap-content size. During construction
 * it sets the content from getContentView, or from getLayoutId when that returns null, then sets
 * up the window attributes and calls initView.
 */
package com.bralefen.baseui.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.bralefen.baseui.R

abstract class CenterShowDialog @JvmOverloads constructor(
    context: Context,
    themeResId: Int = R.style.CenterShowDialogStyle
) : CustomBaseDialog(context, themeResId) {


    /**
     * Runs while the superclass is being constructed, so any subclass overrides called here run
     * before the subclass's own property initializers, and its fields are still unset.
     */
    init {
        val contentView = getContentView(context)
        if (contentView != null) {
            setContentView(contentView)
        } else {
            setContentView(getLayoutId())
        }
        initDialogAttrs(context)
        initView()
    }

    override fun delayInitDialogAttrs(): Boolean {
        return true
    }

    protected abstract fun getLayoutId(): Int

    /**
     * Returning null makes init fall back to getLayoutId.
     */
    protected open fun getContentView(context: Context?): View? {
        return null
    }

    protected abstract fun initView()

    override fun getWidth(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    override fun getHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }


}
