/*
 * Describes an image by its origin string and optional width and height.
 */
package com.lormera.live.bean

data class ImageElementBean(val origin: String,
    val width: Int?,
    val height: Int?
)
