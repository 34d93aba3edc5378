package com.alvevo.wedding.gift.model

/**
 * Answer of /xitang/v1/couple/bind_check: type says whether content is only shown (toast) or asked
 * for (confirm) before the gift goes out, re_gift_id the gift to send instead.
 */
data class BindCheckBean(
    val type: Int?,
    val content: String?,
    val re_gift_id: String?
)

fun bindCheckToastType(): Int = 1

fun bindCheckConfirmType(): Int = 2
