package com.alvevo.wedding.watch.ui

/** One feedback reason of the rating dialog and whether the viewer picked it. */
class FeedbackItem(val text: String) {
    private var checked = false

    fun isChecked(): Boolean = checked

    fun setChecked(checked: Boolean) {
        this.checked = checked
    }
}
