package com.alvevo.wedding.emotion

/** One emotion of the panel: its picture [url] and [name]. */
data class EmotionBean(
    val id: String?,
    val name: String?,
    val url: String?
)

/** The emotions the server offers, in panel order. */
data class EmotionListBean(
    val list: List<EmotionBean>?
)
