package com.alvevo.wedding.floatwindow

/** Whether the CP call runs in its float window (Minimize) or not (None). */
enum class CPFloatState {
    None,
    Minimize
}
