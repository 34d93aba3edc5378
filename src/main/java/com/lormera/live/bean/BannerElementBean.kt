package com.lormera.live.bean

/**
 * "elements": [{
 * "title": "title-1",
 * "image": "image-url-1",
 * "target": "target-url-1",
 * "description": "description-1"
 * }]
 */
data class BannerElementBean(
        val title: String?,
        val image: String,
        val target: String?,
        val description: String?
)
