package com.alvevo.wedding.live.model;

/**
 * 对方与我的好友关系
 */
public enum LinkInviteRelation {
    /**
     * 0 is the fallback when no relation is given. Use getValue, not ordinal(), for the numeric
     * code.
     */
    LINK_INVITE_RELATE_UNSPECIFIED(0),  // 未指明
    LINK_INVITE_RELATE_FRIEND(1),       // 好友
    LINK_INVITE_RELATE_SINGLE_HOOD(2),  // 单身街坊
    LINK_INVITE_RELATE_SINGLE_FOLLOW(3);  // 单身街坊的关注（1级好友中我关注的用户）

    private final int value;

    LinkInviteRelation(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
