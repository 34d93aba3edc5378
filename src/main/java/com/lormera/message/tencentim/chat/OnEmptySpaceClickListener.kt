package com.lormera.message.tencentim.chat

/**
 * Called by MessageRecyclerView on each ACTION_DOWN, before the gesture is handled.
 */
interface OnEmptySpaceClickListener {
    /**
     * 点击空白处回调
     *
     * Click the blank space to callback
     */
    fun onClick()
}
