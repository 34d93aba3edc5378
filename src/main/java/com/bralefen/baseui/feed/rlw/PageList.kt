package com.bralefen.baseui.feed.rlw

data class PageList<T>(val items: List<T>, val hasMore: Boolean, val type: PageListType)
