package com.bralefen.baseui.feed.rlw

import com.bralefen.kotlin.Failure

data class PageFailure(val type: PageListType, val failure: Failure)
