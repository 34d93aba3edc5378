/*
 * Binds one report reason to a TextView row and reports taps to SelectItemListener with the
 * position, bean and current selected state. The row toggles its own selection only in
 * multi-select mode.
 */
package com.lormera.user.violation

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bytedance.applog.tracker.Tracker

class ViolationViewHolder(view: View, var selectListener: SelectItemListener) : RecyclerView.ViewHolder(view) {

    fun updateView(position: Int, bean: ReportTypeList, defaultValue: Int, singleSelect: Boolean) {
        val reportTextView = itemView as TextView
        reportTextView.apply {
            text = bean.title
            setOnClickListener {
                Tracker.onClick(it)
                if (!singleSelect) {
                    it.isSelected = !it.isSelected
                }
                selectListener.onSelect(position, bean, it.isSelected)
            }
        }

        // Clear selection first because recycled holders keep the last row's state. In
        // multi-select, the matching default is then switched on through the click path, so the
        // listener also hears of it.
        reportTextView.isSelected = false
        if (singleSelect) {
            reportTextView.isSelected = position == defaultValue
        } else if (defaultValue == bean.value) {
            reportTextView.callOnClick()
        }

    }


}
