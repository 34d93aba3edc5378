/*
 * Shows at most one name plate for a user: either a fixed image sized from the plate's own
 * dimensions, or a GuardPlateView bound to the plate. setPlate first hides both. It then uses the
 * stable form when isValidStable holds, and otherwise the variable form when isValidVariable
 * holds. A null or invalid plate leaves both hidden. Each child is created on first use and kept
 * for reuse.
 */
package com.alvevo.wedding.user.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.user.model.NamePlateBean

class UserPlateView constructor(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var imageView: SimpleDraweeView? = null
    private var guardPlateView: GuardPlateView? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    private fun hideStablePlate() {
        imageView?.visibility = View.GONE
    }

    private fun hideVariablePlate() {
        guardPlateView?.visibility = View.GONE
    }

    private fun showStablePlate(plateSpec: NamePlateBean) {
        if (imageView == null) {
            imageView = SimpleDraweeView(context).apply {
                // Height is fixed at 14dp and the width follows the plate's aspect ratio, while
                // missing or non-positive sizes keep the 55dp default. For example, width 110 and
                // height 28 on a 3x screen give 42 * 110 / 28 = 165 px; multiplying first means
                // integer division loses less.
                layoutParams = LinearLayout.LayoutParams(DisplayUtils.dpToPx(55f), DisplayUtils.dpToPx(14f))
                if (plateSpec.width != null && plateSpec.width!! > 0 && plateSpec.height != null && plateSpec.height!! > 0) {
                    layoutParams.width = DisplayUtils.dpToPx(14f) * plateSpec.width!! / plateSpec.height!!
                }
                addView(this)
            }
        } else {
            // On reuse, a plate without valid sizes keeps whatever width the previous plate set.
            if (plateSpec.width != null && plateSpec.width!! > 0 && plateSpec.height != null && plateSpec.height!! > 0) {
                imageView?.layoutParams?.width = DisplayUtils.dpToPx(14f) * plateSpec.width!! / plateSpec.height!!
            }
        }
        FrescoImageLoader.getInstance().loadImage(imageView, plateSpec.uri, "name_plate")
        imageView?.visibility = View.VISIBLE
    }

    private fun showVariablePlate(plateSpec: NamePlateBean) {
        if (guardPlateView == null) {
            guardPlateView = GuardPlateView(context)
            addView(guardPlateView)
        }
        guardPlateView?.let {
            it.visibility = View.VISIBLE
            it.bind(plateSpec)
        }
    }

    fun hidePlates() {
        hideStablePlate()
        hideVariablePlate()
    }

    fun setPlate(plateSpec: NamePlateBean?) {
        hidePlates()
        plateSpec?.apply {
            when {
                isValidStable -> {
                    showStablePlate(this)
                }
                isValidVariable -> {
                    showVariablePlate(this)
                }
            }
        }
    }
}
