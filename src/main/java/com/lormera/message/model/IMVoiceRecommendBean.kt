/*
 * Voice recommendation: text, greet id, optional audio url and duration.
 */
package com.lormera.message.model

data class IMVoiceRecommendBean(
        val text: String,
        val greet_id: String,
        val url: String?,
        val duration: Long?
)
