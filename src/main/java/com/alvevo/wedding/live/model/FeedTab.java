package com.alvevo.wedding.live.model;

/**
 * Unlike FeedType, these have no explicit code, so reordering or renaming constants changes
 * ordinal() and name().
 */
public enum FeedTab {
    FEED_TAB_UNSPECIFIED,       // 兜底值
    FEED_TAB_LIVE,              // 直播单人直播
    FEED_TAB_EXCLUSIVE,         // 独家服务Live
    FEED_TAB_USER,              // 红娘中心
    FEED_TAB_NEARBY_USER,       // 附近
    FEED_TAB_DATING,            // 发现模块
    FEED_TAB_1V1,               // 1v1模块，包含xx社区的所有Tab
    FEED_TAB_PARTY,             // party 模块，对应Party直播
    FEED_TAB_LOVER_RECOMMEND,   // 情侣推荐
    FEED_TAB_LOVER_CITY,         // 本地情侣
}
