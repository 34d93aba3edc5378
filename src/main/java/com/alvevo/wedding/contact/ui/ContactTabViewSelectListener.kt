package com.alvevo.wedding.contact.ui

/** A tab of ContactTabView was tapped. */
interface ContactTabViewSelectListener {
    fun onTabSelected(index: Int)
}
