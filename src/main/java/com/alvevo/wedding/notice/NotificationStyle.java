/*
 * Numbered display styles for a notice, each holding a fixed code from 1 to 8 that getValue
 * returns; the codes are stored explicitly, so reordering the constants keeps them.
 */
package com.alvevo.wedding.notice;

/**
 * 定义通知的显示样式
 */
public enum NotificationStyle {
    NOTICE_STYLE_DEFAULT(1),
    NOTICE_STYLE_NORMAL(2),
    NOTICE_STYLE_SINGLE_BOTTOM1(3),
    NOTICE_STYLE_SINGLE_BOTTOM2(4),
    NOTICE_STYLE_DUAL_TOP_CENTER(5),
    NOTICE_STYLE_DUAL_TOP_RIGHT(6),
    NOTICE_STYLE_DUAL_AND_GIFT(7),
    NOTICE_STYLE_DUAL_CENTER_AND_GIFT(8);
    private final int value;

    private NotificationStyle(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
