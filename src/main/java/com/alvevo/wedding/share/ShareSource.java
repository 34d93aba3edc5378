/*
 * Lists the places a share can come from, each tagged with an int code stored in a final field.
 */
package com.alvevo.wedding.share;

public enum ShareSource {

    // 未知来源
    SHARE_TYPE_UNSPECIFIED(0),
    // 直播开始
    SHARE_TYPE_LIVE_START(1),
    // 正在直播
    SHARE_TYPE_LIVING(2),
    // 直播结束
    SHARE_TYPE_LIVE_STOP(3),
    // 群聊
    SHARE_TYPE_CHAT_GROUP(4);


    ShareSource(int code) {
        this.code = code;
    }

    private final int code;
}
