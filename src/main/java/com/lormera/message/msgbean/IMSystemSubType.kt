/*
 * Declares four sub-type constants; UNSPECIFIED comes first, so its ordinal is 0.
 */
package com.lormera.message.msgbean

enum class IMSystemSubType {
    UNSPECIFIED,
    RICH_TEXT,
    TEXT_MINI_PIC,
    TEXT_PIC,
}
