/*
 * Gallery entry; type defaults to TYPE_IMAGE's ordinal, read as view type.
 */
package com.alvevo.wedding.user.ui

import com.lormera.user.bean.PhotoWall

data class UserGalleryItemBean(
    val photoWall: PhotoWall?,
    val type: Int = GalleryType.TYPE_IMAGE.ordinal
)
