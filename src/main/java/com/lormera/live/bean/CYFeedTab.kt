/*
 * Feed tab choices: an unspecified default and the home recommendation tab.
 */
package com.lormera.live.bean

enum class CYFeedTab {
    FEED_TAB_UNSPECIFIED,
    // 推荐
    FEED_TAB_HOME_RECOMMEND
}
