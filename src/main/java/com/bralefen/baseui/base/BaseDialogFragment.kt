/*
 * Base DialogFragment that applies BaseDialogFragmentStyle and lays its window out as a full-width
 * panel of fixed height at the bottom of the screen, closable by touching outside. The height
 * defaults to 409 dp converted to pixels.
 */
package com.bralefen.baseui.base

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.bralefen.baseui.R
import com.bralefen.resources.utils.Resource

open class BaseDialogFragment(val height: Int = Resource.instance.dpToPx(409)) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setStyle(0, R.style.BaseDialogFragmentStyle)
    }

    /**
     * onStart runs each time the fragment becomes visible, after the dialog window exists, so the
     * layout is reapplied every time.
     */
    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        if (window != null) {
            val params = window.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = height
            params.y = 0
            params.gravity = Gravity.BOTTOM
            dialog?.onWindowAttributesChanged(params)
        }
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
