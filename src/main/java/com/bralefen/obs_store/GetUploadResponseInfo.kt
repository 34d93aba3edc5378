/*
 * Holds one upload response: request id, provider, config and upload entries, each nullable.
 */
package com.bralefen.obs_store

data class GetUploadResponseInfo(
    val requestId: String?,
    val provider: String?,
    val config: Config?,
    val uploadInfos: List<UploadInfo>?
)
