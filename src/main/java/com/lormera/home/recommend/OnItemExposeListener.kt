package com.lormera.home.recommend

/**
 * Told which list items come into view (visible = true) or leave it (visible = false).
 */
interface OnItemExposeListener {
    fun onItemViewVisible(visible: Boolean, position: Int)
}
