package com.alvevo.wedding.share

/** A target was picked in ShareDialog. */
interface ShareClickListener {
    fun onShareSelected(type: WDShareType)
}
