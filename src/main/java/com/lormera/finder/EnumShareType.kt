/*
 * Lists share targets, each carrying a fixed display string as its value.
 */
package com.lormera.finder

enum class EnumShareType(val value: String) {
    TYPE_QQ("qq"),
    TYPE_WECHAT("微信"),
    TYPE_FRIEND("朋友圈"),
}
