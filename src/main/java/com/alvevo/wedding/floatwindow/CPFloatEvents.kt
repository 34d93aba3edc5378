package com.alvevo.wedding.floatwindow

/** Posted when the float window closes or is touched: the bubble above it goes away. */
class CPFloatCloseEvent

/**
 * Moves the "no money" bubble shown beside the float window: its window position ([left],
 * [bottom]), which side the arrow is on (1 above, 2 below), where the arrow sits (1 left, 2 right)
 * and the seconds left before the call is cut.
 */
class CPFloatBubbleEvent(
    val left: Int,
    val bottom: Int,
    val arrowDirection: Int,
    val arrowAlign: Int,
    val time: Long
)
