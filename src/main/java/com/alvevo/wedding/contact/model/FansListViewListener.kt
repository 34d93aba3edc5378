package com.alvevo.wedding.contact.model

/** What the fans list asks of its screen: following back needs an avatar first. */
interface FansListViewListener {
    fun onShowUploadAvatar()
}
