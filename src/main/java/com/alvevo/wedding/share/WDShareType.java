/*
 * Lists the share targets a share action can send to.
 */
package com.alvevo.wedding.share;

public enum WDShareType {
    //微信分享好友
    WX,
    //微信分享朋友圈
    WX_GROUP,
    QQ,
    QQZone,
    WEDDING
}
