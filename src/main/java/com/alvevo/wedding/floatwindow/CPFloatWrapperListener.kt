package com.alvevo.wedding.floatwindow

/** Told once when the float wrapper releases its call (the float window must close). */
interface CPFloatWrapperListener {
    fun onWrapperEvent()
}
