/*
 * Inflates an item with an icon above a label, arranged vertically and centred horizontally.
 * setItem loads a drawable resource into the icon through Fresco and sets the label text.
 */
package com.alvevo.wedding.live.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.databinding.LayoutLiveMoreItemBinding

class LiveMoreItem(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {


    private val binding: LayoutLiveMoreItemBinding
    init {
        // Passing this as the parent attaches the inflated views directly to this LinearLayout.
        binding = LayoutLiveMoreItemBinding.inflate(LayoutInflater.from(context), this)
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
    }


    fun setItem(img: Int, text: String) {
        FrescoImageLoader.getInstance().loadImageRes(binding.liveMoreItemIcon,img)
        binding.liveMoreItemTv.text = text
    }
}
