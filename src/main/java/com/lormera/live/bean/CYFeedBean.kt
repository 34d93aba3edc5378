/*
 * Base feed item that holds an integer type code, unspecified by default, and an optional
 * timestamp.
 */
package com.lormera.live.bean

open class CYFeedBean {

    var type = CYFeedType.FEED_TYPE_UNSPECIFIED.value

    var timestamp: Long? = null
}
