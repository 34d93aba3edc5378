/*
 * A RelativeLayout that inflates the gift item layout into itself. After each layout pass it
 * records the gift image's window position, where callers can read it.
 */
package com.alvevo.wedding.gift.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.alvevo.wedding.databinding.GiftItemViewBinding

class GiftItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    /**
     * The context must be an Activity; any other Context makes this cast throw ClassCastException
     * during construction.
     */
    private val binding = GiftItemViewBinding.inflate(LayoutInflater.from((context as Activity)), this)
    private val windowLocation = IntArray(2)

    /**
     * Returns the live array that onLayout overwrites, holding x at index 0 and y at index 1,
     * which stay zero until the first layout.
     */
    fun getWindowLocation(): IntArray {
        return windowLocation
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        binding.giftImage?.getLocationInWindow(windowLocation)
    }
}
