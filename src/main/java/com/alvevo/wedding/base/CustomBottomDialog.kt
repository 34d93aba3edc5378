package com.alvevo.wedding.base

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Bottom sheet with one row per [CustomBottomDialogItem]. Tapping an enabled row dismisses the sheet
 * and passes the item to the listener.
 */
class CustomBottomDialog(activity: Activity, private val listener: CustomBottomDialogListener?) :
    Dialog(activity) {

    private val container = LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(Color.WHITE)
    }

    init {
        setContentView(container)
        setCanceledOnTouchOutside(true)
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun setItems(items: List<CustomBottomDialogItem>) {
        container.removeAllViews()
        val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52f, context.resources.displayMetrics).toInt()
        val padding = height / 3
        items.forEach { item ->
            val row = TextView(context)
            row.text = item.text
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            row.setTextColor(
                when {
                    !item.enable -> Color.GRAY
                    item.needRed -> Color.RED
                    else -> Color.BLACK
                }
            )
            row.gravity = (if (item.centerText) Gravity.CENTER else Gravity.START) or Gravity.CENTER_VERTICAL
            row.setPadding(padding, 0, padding, 0)
            row.isEnabled = item.enable
            row.setOnClickListener {
                dismiss()
                listener?.onClick(item)
            }
            container.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
        }
    }
}
