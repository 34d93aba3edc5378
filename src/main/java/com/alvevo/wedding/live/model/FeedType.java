package com.alvevo.wedding.live.model;

/**
 * Each constant has a fixed code that getValue returns. Codes skip numbers and include negatives,
 * so ordinal() can never stand in for getValue.
 */
public enum FeedType {
    FEED_TYPE_UNSPECIFIED(0),   // 兜底值
    FEED_TYPE_BANNER(1),        // 个播Banner
    FEED_TYPE_LIVE(2),          // 个播直播
    FEED_TYPE_MULTI_LIVE(3),    // 多播直播
    FEED_TYPE_USER(4),          // 红娘中心
    FEED_TYPE_USER_1V1(5),      // 1v1

    FEED_TYPE_MINI_BANNER(8),   // 小程序ID
    FEED_TYPE_PARTY(9),         // Party

    FEED_TYPE_TEXT(16),                 // 文字卡片
    FEED_TYPE_IMAGE(32),                // 图片卡片（单图）
    FEED_TYPE_TOPIC(33),                // 话题
    FEED_TYPE_VIDEO(64),                // 视频卡片
    FEED_TYPE_VOTE(128),                // 投票卡片

    /**
     * Negative codes mark title, empty-state and quote rows, kept apart from the non-negative card
     * codes.
     */
    FEED_TYPE_TITLE(-1),                // 标题
    FEED_TYPE_SUIT_EMPTY(-2),           // 匹配页空状态
    FEED_TYPE_RELATE_EMPTY(-3),         // 心动页空状态
    FEED_TYPE_RECENT_LIKED(-4),         // 心动页最近有谁喜欢你
    FEED_TYPE_COMMENT(-5),              // 引用卡片
    FEED_TYPE_COMMENT_EMPTY(-6),        // 空评论区
    FEED_TYPE_CP_MATCH_BANNER(-7);

    private final int value;

    FeedType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

}
