/*
 * Lists the kinds of in-chat alert, such as text with picture, rich text, pay text and first-day
 * free video prompts.
 */
package com.lormera.message.msgbean

enum class IMAlertSubType {
    /**
     * 未指定
     */
    UNSPECIFIED,

    /**
     * 左文右图
     */
    TEXT_LEFT_PIC,

    /**
     * 带提示文案的普通文本框
     */
    RICH_TEXT,

    PAY_TEXT_1,

    PAY_TEXT_2,

    /**
     * 甜蜜体验提示
     */
    SWEET_UPGRADE,

    /**
     * IM视频首日免费
     */
    IM_VIDEO,

    /**
     * 陪伴激化首日免费
     */
    ACCOMPANY_VIDEO
}
