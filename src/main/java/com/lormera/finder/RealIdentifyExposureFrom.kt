/*
 * Fixed set of places verification opens from, each with a label in value.
 */
package com.lormera.finder

enum class RealIdentifyExposureFrom(val value: String) {
    TYPE_SETTING("设置页面的真人认证"),
    TYPE_PROFILE("个人资料页"),
    TYPE_MINE("我的页面"),
    TYPE_MESSAGE("私信"),
    TYPE_COMPLETE_REG_INFO("完善资料页后的真人认证");
}
