package com.alvevo.wedding.user.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.databinding.LayoutGuardPlateBinding
import com.alvevo.wedding.user.model.NamePlateBean

/** A guard name plate drawn on the client: the plate's icon with its text over a background. */
class GuardPlateView(context: Context) : FrameLayout(context) {

    private val binding = LayoutGuardPlateBinding.inflate(LayoutInflater.from(context), this)

    fun bind(plate: NamePlateBean) {
        FrescoImageLoader.getInstance().loadImage(binding.iconView, plate.uri, "guard_plate")
        binding.txtView.text = plate.text
    }
}
