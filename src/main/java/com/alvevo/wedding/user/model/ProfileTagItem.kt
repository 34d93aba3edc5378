package com.alvevo.wedding.user.model

import android.graphics.drawable.Drawable

/** Text colour and background of a tag in one state. */
class ProfileTagStyle(val textColor: Int, val drawable: Drawable)

/** One tag chip: its text, the styles for the selected and the normal state, and whether it is selected. */
class ProfileTagItem(
    val text: String,
    val selectedStyle: ProfileTagStyle,
    val normalStyle: ProfileTagStyle,
    var isSelected: Boolean
)
