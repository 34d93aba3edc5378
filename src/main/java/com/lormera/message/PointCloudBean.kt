/*
 * Cloud custom data carrying two point strings and a point type, all nullable.
 */
package com.lormera.message

data class PointCloudBean(
    val point: String?,
    val receiver_point: String?,
    val point_type: Int?
): BaseCloudCustomBean()
