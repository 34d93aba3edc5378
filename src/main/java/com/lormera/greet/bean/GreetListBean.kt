/*
 * Groups greeting entries under one integer type code; both the type and the list may be null.
 */
package com.lormera.greet.bean

data class GreetListBean(
    val type: Int?,
    val infos: List<GreetInfoBean>?
)
