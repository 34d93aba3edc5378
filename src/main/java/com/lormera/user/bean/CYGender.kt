package com.lormera.user.bean

/**
 * 性别标识
 */
enum class CYGender(val value: Int) {
    /**
     * Each value equals the constant's ordinal: 0, 1 and 2.
     */
    GENDER_UNSPECIFIED(0), // 未指定
    MALE(1),               // 男
    FEMALE(2),             // 女
}
