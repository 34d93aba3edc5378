/*
 * Custom vertical LinearLayout that, when constructed, inflates its reply layout into itself and
 * keeps references to an operation row, that row's label and three reply text views.
 */
package com.alvevo.wedding.comment.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.banyutj.tj.R

class ReplyView constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private lateinit var operateLayout: LinearLayout
    private lateinit var operateText: TextView
    private lateinit var reply1Text: TextView
    private lateinit var reply2Text: TextView
    private lateinit var reply3Text: TextView

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        orientation = VERTICAL
        // Inflating with this as root attaches the layout's children directly to this view, so the
        // findViewById lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.linear_reply_view, this)
        operateLayout = findViewById(R.id.ll_operate_view)
        operateText = findViewById(R.id.tv_operate_view)

        reply1Text = findViewById(R.id.tv_reply_1)
        reply2Text = findViewById(R.id.tv_reply_2)
        reply3Text = findViewById(R.id.tv_reply_3)
    }
}
