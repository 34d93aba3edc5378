package com.alvevo.wedding.live.model;

/**
 * 好友邀请来源
 */
public enum LinkInviteSource {
    /**
     * 0 is the fallback when no source is given. Use getValue, not ordinal(), for the numeric
     * code.
     */
    LINK_INVITE_SOURCE_UNSPECIFIED(0),          // 未指明
    LINK_INVITE_SOURCE_SYSTEM(1),               // 系统推荐
    LINK_INVITE_SOURCE_FRIEND(2),               // 好友在线
    LINK_INVITE_SOURCE_SINGLE_HOOD(3);      // 单身街坊使用记录

    private final int value;

    LinkInviteSource(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
