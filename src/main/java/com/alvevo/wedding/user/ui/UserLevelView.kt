/*
 * Draws a level badge as a FrameLayout holding a Fresco-loaded icon with the level number laid
 * over it in white. Sizes come from XML attributes and fall back to 28x14dp for the icon, 16dp
 * width for the text and a text size of 10. Both children are created on the first valid
 * bindLevelPlate call and then reused, so later calls only reload the image and reset the text.
 */
package com.alvevo.wedding.user.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.baseui.manager.FontsManager
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.Utils
import com.alvevo.wedding.R
import com.alvevo.wedding.user.model.LevelPlateBean

class UserLevelView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private var iconWidth = DisplayUtils.dpToPx(28f)
    private var iconHeight = DisplayUtils.dpToPx(14f)
    private var levelTextWidth = DisplayUtils.dpToPx(16f)
    private var levelTextSize = 10f

    private var iconView: SimpleDraweeView? = null
    private var levelText: TextView? = null

    init {
        // attribute indices of R.styleable.UserLevelView
        context.obtainStyledAttributes(attrs, R.styleable.UserLevelView).run {
            // Each default is already in pixels, so an absent attribute keeps the dpToPx value;
            // the text size is read as a plain float, not as a dimension.
            iconWidth = getDimensionPixelSize(3, iconWidth)
            iconHeight = getDimensionPixelSize(0, iconHeight)
            levelTextWidth = getDimensionPixelSize(2, levelTextWidth)
            levelTextSize = getFloat(1, levelTextSize)
            recycle()
        }
    }

    @Suppress("DEPRECATION")
    fun bindLevelPlate(levelPlate: LevelPlateBean?): Boolean {
        // A null or invalid plate collapses the whole view and returns false, telling the caller
        // that no badge is shown.
        if (levelPlate == null || !levelPlate.isValid) {
            this.visibility = View.GONE
            return false
        }
        this.visibility = View.VISIBLE
        if (iconView == null) {
            iconView = SimpleDraweeView(context).apply {
                layoutParams = LayoutParams(iconWidth, iconHeight)
                addView(this)
            }
        }
        if (levelText == null) {
            // The text is added after the icon, so the FrameLayout draws it on top.
            levelText = TextView(context).apply {
                layoutParams = LayoutParams(
                    levelTextWidth,
                    LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Utils.getLayoutGravity()
                }
                // The size is applied in dp, so a levelTextSize of 10 gives 10dp text whatever the
                // user's font scale.
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, levelTextSize)
                setTextColor(Color.WHITE)
                typeface = FontsManager.getDinAlternateBold()
                gravity = Gravity.CENTER
                addView(this)
            }
        }

        FrescoImageLoader.getInstance().loadImage(iconView, levelPlate.uri, "")
        levelText?.text = levelPlate.lv.toString()

        return true
    }
}
