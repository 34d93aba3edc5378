/*
 * Response holding link price options and a shared tip, both nullable.
 */
package com.alvevo.wedding.setting.bean

data class LinkPriceConfigBean(
    val data: List<LinkPriceConfigItemBean>?,
    val public_tip: String?
)
