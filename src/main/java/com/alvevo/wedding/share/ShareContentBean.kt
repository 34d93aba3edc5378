package com.alvevo.wedding.share

/** What a share shows: title, sub-title, picture and the link (schema) it opens. */
class ShareContentBean(
    val title: String? = null,
    val sub_title: String? = null,
    val photo: String? = null,
    val schema: String? = null
)
