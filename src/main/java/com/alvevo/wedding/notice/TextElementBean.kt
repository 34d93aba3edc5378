package com.alvevo.wedding.notice

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One run of a rich text as the server sends it (system notices, room tips, welcome and
 * kick-out texts): the text with an optional link (schema), colour, size in dp, bold and
 * underline. start/end are the run's offsets in the joined text, written while it is built.
 */
@Parcelize
data class TextElementBean(
    val text: String = "",
    val schema: String? = null,
    val color: String? = null,
    val size: Int? = null,
    val bold: Boolean? = null,
    val underLine: Boolean? = null,
    var start: Int? = null,
    var end: Int? = null
) : Parcelable
