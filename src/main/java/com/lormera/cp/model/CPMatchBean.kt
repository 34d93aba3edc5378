/*
 * Carries match data: avatars, voice and video prices and incomes, search_after, tip and
 * frequency; every field is nullable.
 */
package com.lormera.cp.model

data class CPMatchBean(
    val avatars: List<String>?,
    val voice_price: Int?,
    val video_price: Int?,
    val voice_income: String?, //语音收益
    val video_income: String?, //视频收益
    val search_after: String?,
    val tip: String?, //匹配成功概率文案
    val frequency: Long?
)
