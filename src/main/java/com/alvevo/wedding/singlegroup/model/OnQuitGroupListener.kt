package com.alvevo.wedding.singlegroup.model

/** Told when the user has left the single group of the host uid. */
interface OnQuitGroupListener {
    fun onGroupQuit(uid: String)
}
