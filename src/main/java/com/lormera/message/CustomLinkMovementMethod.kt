/*
 * LinkMovementMethod singleton that passes an unhandled tap on to the TextView's parent, so a row
 * stays clickable outside its link spans.
 */
package com.lormera.message

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView

/**
 * 记得要设置给控件 setMovementMethod, 否则不可点击
 */
    object CustomLinkMovementMethod :  LinkMovementMethod(){

    override fun onTouchEvent(widget: TextView?, buffer: Spannable?, event: MotionEvent?): Boolean {
        // super runs first, so link spans get the event before the parent fallback is tried.
        val onTouchEvent = super.onTouchEvent(widget, buffer, event)
        // 链接未处理抬起事件时, 将点击交给父控件
        if (!onTouchEvent && event?.action == MotionEvent.ACTION_UP) {
            // Only a ViewGroup parent gets performClick; in any other case super's false result is
            // returned.
            if (widget?.parent is ViewGroup) {
                val hostView = widget?.parent as ViewGroup
                return hostView.performClick()
            }
        }
        return onTouchEvent
    }
}
