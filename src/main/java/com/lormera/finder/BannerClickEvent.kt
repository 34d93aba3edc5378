/*
 * Holds one banner click's details, every field nullable, from source through jump link.
 */
package com.lormera.finder

data class BannerClickEvent(
    val from: String?,
    val banner_name: String?,
    val rank_num: Int?,
    val img_url: String?,
    val jump_link: String?
)
