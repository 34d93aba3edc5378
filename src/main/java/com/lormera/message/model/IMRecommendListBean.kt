/*
 * Groups optional lists of text and voice recommendations together.
 */
package com.lormera.message.model

data class IMRecommendListBean(

    val data: List<IMRecommendBean>?,

    val audio: List<IMVoiceRecommendBean>?

)
