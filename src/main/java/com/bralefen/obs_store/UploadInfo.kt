/*
 * Holds nullable upload fields; payload here is a String, not Payload.
 */
package com.bralefen.obs_store

data class UploadInfo(
    val bucketName: String?,
    val objectName: String?,
    val url: String?,
    val payload: String?
)
