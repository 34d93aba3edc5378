/*
 * Platform bit masks for where a notification shows: SINGLE is 0x01, LIVE is 0x0F and so includes
 * SINGLE's bit, SQUARE is 0xF0, and ALL is 0xFF.
 */
package com.alvevo.wedding.notice;

/**
 * 定义通知的显示方式（平台）
 */
public enum NotificationDisplay {
    NOTICE_DISPLAY_SINGLE(1<<0),
    NOTICE_DISPLAY_LIVE(1<<0 | 1<<1 | 1<<2 | 1<<3),
    NOTICE_DISPLAY_SQUARE(1<<4 | 1<<5|1<<6|1<<7),
    NOTICE_DISPLAY_ALL(0xff);
    private final int value;
    private NotificationDisplay(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
