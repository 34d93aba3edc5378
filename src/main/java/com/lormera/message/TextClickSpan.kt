/*
 * A clickable span that opens schema as an in-app web page; its empty updateDrawState keeps the
 * text from being drawn with link styling.
 */
package com.lormera.message

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.bralefen.env.AppEnv
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.UserUtils

//自定义收的ClickableSpan
class TextClickSpan(val schema: String) : ClickableSpan() {
    override fun onClick(widget: View) {
        JumpUtils.createH5InnerFromUrl(schema).openAdaptive(AppEnv.getContext())
    }
    override fun updateDrawState(ds: TextPaint) {
    }
}
