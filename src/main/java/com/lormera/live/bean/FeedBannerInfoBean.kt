package com.lormera.live.bean

/**
 * "banner_info": {
 * "elements": [{
 * "title": "title-1",
 * "image": "image-url-1",
 * "target": "target-url-1",
 * "description": "description-1"
 * }]
 * },
 */
data class FeedBannerInfoBean(val elements: List<BannerElementBean>?)
