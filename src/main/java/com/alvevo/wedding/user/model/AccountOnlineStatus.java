/*
 * Online state of a user account as five fixed constants; declaration order sets each ordinal.
 */
package com.alvevo.wedding.user.model;

/**
 * 用户在线状态
 */
public enum AccountOnlineStatus {
    ONLINE_STATUS_NONE,
    ONLINE_STATUS_JUST_ALIVE,
    ONLINE_STATUS_ONLINE,
    ONLINE_STATUS_JUST_OFFLINE,
    ONLINE_STATUS_OFFLINE,
}
