package com.alvevo.wedding.user.model

/**
 * A CP couple's level; the wire value is the ordinal (UserOperatorPrivilegeBean.cp.level).
 */
enum class CpLevel {
    CP_LEVEL_NONE,
    CP_LEVEL_BRONZE,
    CP_LEVEL_SILVER,
    CP_LEVEL_GOLD,
    CP_LEVEL_DIAMOND
}
