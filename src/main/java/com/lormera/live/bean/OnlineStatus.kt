package com.lormera.live.bean

/**
 * Order matters: UserFeedBean compares raw ints to ordinal, so NONE is 0 and OFFLINE is 4.
 * Reordering changes the meaning.
 */
enum class OnlineStatus {
    NONE,// 不在线
    JUST_ALIVE,// 上色环
    ONLINE,// 在线
    JUST_OFFLINE, //掉线
    OFFLINE,//真掉线
}
