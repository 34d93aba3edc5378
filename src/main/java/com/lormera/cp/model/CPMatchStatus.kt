package com.lormera.cp.model

/**
 * States of one invite-and-connect cycle; IDLE means nothing pending.
 */
enum class CPMatchStatus {
    IDLE,       //空闲
    INVITE,     //邀请
    CANCEL,     //取消邀请
    ACCEPT,     //接受邀请
    REJECT,     //拒绝邀请
    CONNECT,    //连接
    DISCONNECT, //连接取消
}
