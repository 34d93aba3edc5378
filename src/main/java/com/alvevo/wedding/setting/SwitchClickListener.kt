package com.alvevo.wedding.setting

import android.view.View

/** A settings row's switch was tapped; isOn is the state before the tap. */
interface SwitchClickListener {
    fun onSwitchClick(switchView: View, isOn: Boolean)
}
