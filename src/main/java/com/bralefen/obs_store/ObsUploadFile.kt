/*
 * Pairs a file url with an optional Payload; url defaults to empty.
 */
package com.bralefen.obs_store

data class ObsUploadFile(
    val url: String? = "",
    val payload: Payload? = null
)
