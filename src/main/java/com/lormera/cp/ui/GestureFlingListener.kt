/*
 * Receives left or right fling callbacks, as sent by GestureView.
 */
package com.lormera.cp.ui

interface GestureFlingListener {

    fun flingLeft()

    fun flingRight()
}
