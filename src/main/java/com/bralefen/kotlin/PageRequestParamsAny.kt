/*
 * Stores offset and showed into the map inherited from ParamsAny, using an empty list when showed
 * is null.
 */
package com.bralefen.kotlin

import java.util.ArrayList

/**
 * 分页请求参数
 */
open class PageRequestParamsAny(val offset: Int, val showed: List<String>?) : ParamsAny() {
    init {
        map["offset"] = offset
        map["showed"] = showed ?: ArrayList<Any?>()
    }
}
