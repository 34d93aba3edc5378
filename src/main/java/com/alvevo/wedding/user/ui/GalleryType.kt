package com.alvevo.wedding.user.ui

/** Item types of the profile gallery (UserGalleryItemBean.type holds the ordinal). */
enum class GalleryType {
    TYPE_IMAGE
}
