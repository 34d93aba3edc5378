/*
 * Fixed set of pages, each paired with a Chinese label held in value.
 */
package com.lormera.finder

enum class PageBrowsingFrom(val value: String) {
    FROM_SHOWYE("首页"),
    FROM_IM_LIST("消息列表"),
    FROM_MINE("我的"),
    FROM_IM_CHAT("IM");
}
