package com.lormera.message.model

/**
 * @ClassName  LocalReplyStatus
 * @Description enum Reply Status
 */
enum class LocalReplyStatus {

    /**
     * UnReply
     */
    UnReply,

    /**
     * Reply
     */
    Reply
}
