/*
 * Callback for toggling a list item, giving its position, option and new selection state.
 */
package com.lormera.user.violation

/**
 * 选择监听
 *
 */
interface SelectItemListener {
    fun onSelect(position: Int, bean: ReportTypeList, isSelect: Boolean)
}
