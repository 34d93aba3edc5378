package com.bralefen.baseui.feed.rlw

/** What a page of a list does to the shown list: replace it, add to its end, or replace it in place. */
enum class PageListType {
    REFRESH, APPEND, DIFF
}
